/*
 * Declares a Retrofit endpoint that posts a JSON body for an app and returns a VideoItemResponse
 * asynchronously.
 */
package com.talrafen.estore.videos.rest;

import com.talrafen.estore.videos.VideosPostJson;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

public interface VideosApi {
    /**
     * appId fills the {appId} path segment; because the method returns void, results and errors
     * arrive only through the callback.
     */
    @POST("/estore/videos/{appId}")
    @Headers("Content-Type: application/json")
    public void getItems(@Path("appId") String appId, @Body VideosPostJson videosPostJson, Callback<VideoItemResponse> callback);
}
