package com.talrafen.estore.catalog.rest;

import com.talrafen.estore.catalog.rest.models.checkout.CheckoutMessage;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

public interface OrderApi {
    /**
     * The {appId} segment is filled from appKey. The callback gets the raw Response, so no reply
     * body is parsed.
     */
    @Headers("Content-Type: application/json")
    @POST("/mail/estoreOrder/{appId}")
    void sendOrder(@Path("appId") String appKey,
                   @Body CheckoutMessage message,
                   Callback<Response> responseCallback);
}
