/*
 * Retrofit interface with two asynchronous POST calls that differ only in their path. appId fills
 * the {appId} segment, the request object is sent as the body, and the answer arrives in the
 * Callback as a BaseResponse.
 */
package com.talrafen.estore.push.rest;

import com.talrafen.estore.common.utils.BaseResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * The app server's switch for this device's pushes of the logged-in user.
 */
public interface IndividualPushApi {
    @POST("/user/push/subscribe/{appId}")
    void subscribe(@Path("appId") String appId, @Body IndividualPushRequest request, Callback<BaseResponse> callback);

    @POST("/user/push/unsubscribe/{appId}")
    void unsubscribe(@Path("appId") String appId, @Body IndividualPushRequest request, Callback<BaseResponse> callback);
}
