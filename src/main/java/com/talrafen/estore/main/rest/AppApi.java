/*
 * Declares the Retrofit REST calls for app-level data, each built from an appId path segment. Most
 * calls come in two forms: one returns an RxJava Observable that emits the parsed reply, the other
 * returns nothing and hands the reply or error to a Callback. getAppModule and getAppEmail send
 * the same POST with a JSON ModuleName body and differ only in name.
 */
package com.talrafen.estore.main.rest;

import com.talrafen.estore.main.ModuleName;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface AppApi {

    @GET("/estore/allmodules/{appId}")
    Observable<AllAppModulesResponce> getAllAppModules(@Path("appId")String appId);

    @GET("/estore/allmodules/{appId}")
    void getAllAppModules(@Path("appId")String appId, Callback<AllAppModulesResponce> callbackAllAppModules);

    @GET("/application/logo/{appId}")
    Observable<AppLogoResponse> getAppLogo(@Path("appId") String appId);

    @GET("/application/logo/{appId}")
    void getAppLogo(@Path("appId") String appId,Callback<AppLogoResponse> callbackLogoResponse);

    @Headers({"Content-Type: application/json"})
    @POST("/estore/module/{appId}")
    Observable<AppModulesResponse> getAppModule(@Path("appId")String appId, @Body ModuleName moduleName);

    @Headers({"Content-Type: application/json"})
    @POST("/estore/module/{appId}")
    void getAppModule(@Path("appId")String appId, @Body ModuleName moduleName, Callback<AppModulesResponse> callbackAppModule);

    @Headers({"Content-Type: application/json"})
    @POST("/estore/module/{appId}")
    Observable<AppModulesResponse> getAppEmail(@Path("appId") String appId, @Body ModuleName moduleName);

    @Headers({"Content-Type: application/json"})
    @POST("/estore/module/{appId}")
    void getAppEmail(@Path("appId") String appId, @Body ModuleName moduleName, Callback<AppModulesResponse> callbackAppEmail);

    /**
     * Uses the /estore/modules path, not /estore/allmodules, and parses into AppModulesResponse
     * rather than AllAppModulesResponce; only a Callback form exists.
     */
    @GET("/estore/modules/{appId}")
    void getAppModules(@Path("appId") String appId, Callback<AppModulesResponse> callbackAppModule);
}
