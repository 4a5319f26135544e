/*
 * Retrofit interface for a blocking JSON POST that puts the app id in the path and a
 * ProductsPostJson in the body, returning a CartProductResponse.
 */
package com.talrafen.estore.catalog.cart.rest;

import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

public interface ProductsApi {
    @Headers({"Content-Type: application/json"})
    @POST("/Estore/GetProductsServicesById/{appId}")
    CartProductResponse getProductsServicesByIdsSynchronous(@Path("appId") String appId, @Body ProductsPostJson body);
}
