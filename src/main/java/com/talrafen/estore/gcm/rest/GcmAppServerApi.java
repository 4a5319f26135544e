/*
 * Retrofit interface for the app server's push-registration calls: add one for a user and app,
 * update one from a request body, or delete one by token. Each call returns nothing and reports
 * through its Callback.
 */
package com.talrafen.estore.gcm.rest;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface GcmAppServerApi {
    @POST("/reg/add/{userId}/{appId}")
    void addRegistration(@Body GcmRegistrationRequest gcmRegistrationRequest,
                         @Path("userId") String userId,
                         @Path("appId") String appId,
                         Callback<AppServerRegistrationResponse> callback);

    @POST("/reg/upd")
    void updateRegistration(@Body GcmUpdateRequest gcmUpdateRequest, Callback<AppServerRegistrationResponse> callback);

    @GET("/reg/edl{id}")
    void deleteRegistration(@Path("id") String gcmToken, Callback<AppServerRegistrationResponse> callback);
}
