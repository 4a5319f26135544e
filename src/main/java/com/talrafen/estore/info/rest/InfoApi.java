/*
 * Retrofit interface that posts a ModuleName as a JSON body to a module path keyed by app id and
 * answers through its callback.
 */
package com.talrafen.estore.info.rest;

import com.talrafen.estore.main.ModuleName;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

public interface InfoApi {

    @Headers({
            "Content-Type: application/json"
    })
    @POST("/estore/module/{appId}")
    void getInfoModule(@Path("appId") String appId,
                       @Body ModuleName moduleName,
                       Callback<InfoModuleResponse> callback);

}
