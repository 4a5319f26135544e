/*
 * Retrofit call for one promo page. It posts a PromoPostJson as JSON to the promo path with the
 * app id, and the answer arrives at the Callback as a PromoItemResponse.
 */
package com.talrafen.estore.promo.rest;

import com.talrafen.estore.promo.PromoPostJson;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

public interface PromoApi {
    @Headers("Content-Type: application/json")
    @POST("/estore/promo/{appId}")
    void getItems(@Path("appId") String appId, @Body PromoPostJson promoPostJson,
                  Callback<PromoItemResponse> callback);
}
