/*
 * Retrofit declares three asynchronous calls to the store's services endpoints, each returning
 * nothing and handing its parsed result to the given Callback. getItems and searchItems post the
 * same ServicesPostJson body to the same path. countItems is a GET keyed by user and app ids that
 * yields a CountResponse.
 */
package com.talrafen.estore.services.rest;

import com.talrafen.estore.common.utils.CountResponse;
import com.talrafen.estore.services.ServicesPostJson;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

public interface ServicesApi {

    /**
     * The header marks the posted body as JSON.
     */
    @Headers("Content-Type: application/json")
    @POST("/estore/services/{appId}")
    void getItems(
            @Path("appId") String appId,
            @Body ServicesPostJson servicesPostJson,
            Callback<ServiceItemResponse> serviceItemResponse
    );

    @Headers("Content-Type: application/json")
    @POST("/estore/services/{appId}")
    void searchItems(
            @Path("appId") String appId,
            @Body ServicesPostJson servicesPostJson,
            Callback<ServiceItemResponse> serviceItemResponse
    );

    @GET("/get/{userId}/{appId}/items/count/services")
    void countItems(
            @Path("userId") String userId,
            @Path("appId") String appId,
            Callback<CountResponse> countResponse
    );
}
