/*
 * Retrofit interface in callback style: each void method returns at once and later hands the
 * parsed body or the error to its Callback.
 */
package com.talrafen.estore.auth.rest;

import com.talrafen.estore.common.utils.BaseResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Profile of the logged-in user: read its field values, save them, change the password.
 */
public interface UserProfileApi
{
    /**
     * The token travels in the JSON body, so even this read is a POST.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/user/profile/{appId}")
    void getUserProfileFields(@Path("appId") String appId, @Body UserData userData, Callback<RegFieldsResponse> callback);

    @Headers({"Content-Type: application/json"})
    @POST("/user/update/{appId}")
    void updateFields(@Path("appId") String appId, @Body FieldsUpdateRequest request, Callback<BaseResponse> callback);

    /**
     * appId goes into the path as a string, while request bodies such as RegData carry it as an
     * int.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/user/password/{appId}")
    void changePassword(@Path("appId") String appId, @Body Password password, Callback<BaseResponse> callback);
}
