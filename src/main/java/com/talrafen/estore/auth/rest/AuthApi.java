/*
 * Declares Retrofit endpoints that fetch the auth module description and post login and
 * registration data. Each is a JSON POST with an id filled into the URL path.
 */
package com.talrafen.estore.auth.rest;

import com.talrafen.estore.main.ModuleName;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

/**
 * Interface for the auth module, login and register requests
 */
public interface AuthApi
{
    /**
     * Callback form. Retrofit runs the request and delivers the parsed AuthModuleResponse or a
     * RetrofitError to the callback, so the method itself returns nothing.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/estore/module/{appId}")
    void getAuthModule(@Path("appId") String app_id, @Body ModuleName name, Callback<AuthModuleResponse> callback);

    /**
     * Same request as the callback overload above, but it comes back as an rx Observable for the
     * caller to subscribe to.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/estore/module/{appId}")
    Observable<AuthModuleResponse> getAuthModule(@Path("appId") String app_id, @Body ModuleName name);

    @Headers({"Content-Type: application/json"})
    @POST("/user/register/{appId}")
    void getRegViewData(@Path("appId") String app_id, @Body RegData regData, Callback<AuthResultResponse> callback);

    @Headers({"Content-Type: application/json"})
    @POST("/user/login/{appId}")
    void login(@Path("appId") String app_id, @Body LoginData loginData, Callback<AuthResultResponse> callback);

    /**
     * Posts to the same register path as getRegViewData. Only the path variable's name differs, so
     * whichever id is passed fills the same URL segment.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/user/register/{deviceId}")
    void register(@Path("deviceId") String deviceId, @Body RegData regData, Callback<AuthResultResponse> callback);
}
