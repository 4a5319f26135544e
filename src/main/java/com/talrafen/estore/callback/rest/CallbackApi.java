/*
 * Declares a Retrofit service that posts a ModuleName as JSON to the estore module endpoint, with
 * appKey filling the appId path segment and a CallbackResponse delivered asynchronously through
 * the callback.
 */
package com.talrafen.estore.callback.rest;

import com.talrafen.estore.callback.rest.models.data.CallbackResponse;
import com.talrafen.estore.main.ModuleName;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

public interface CallbackApi {
    @Headers("Content-Type: application/json")
    @POST("/estore/module/{appId}")
    void getCallbackModule(@Path("appId") String appKey,
                    @Body ModuleName moduleName,
                    Callback<CallbackResponse> callbackResponseCallback);
}
