/*
 * Retrofit interface for catalogue calls: each method sends its request asynchronously and hands
 * the parsed reply to the given Callback instead of returning it. The GET calls put accKey in the
 * {userId} segment and appKey in {appId}. The POST calls use only appKey and send a JSON body.
 */
package com.talrafen.estore.catalog.rest;

import com.talrafen.estore.catalog.CatalogPostJson;
import com.talrafen.estore.catalog.rest.models.catalog.CartResponse;
import com.talrafen.estore.catalog.rest.models.catalog.CategoryData;
import com.talrafen.estore.catalog.rest.models.catalog.ProductResponse;
import com.talrafen.estore.catalog.rest.models.search.SearchRequest;
import com.talrafen.estore.catalog.rest.models.search.SearchResponse;
import com.talrafen.estore.common.utils.CountResponse;
import com.talrafen.estore.main.ModuleName;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface CatalogApi {
    /**
     * Counts the categories under the category given by the path query parameter.
     */
    @GET("/get/{userId}/{appId}/catalogue/categories/count")
    void countCategories(@Path("userId") String accKey,
                         @Path("appId") String appKey,
                         @Query("path") String path,
                         Callback<CountResponse> callback);

    @GET("/get/{userId}/{appId}/catalogue/products/count")
    void countProducts(@Path("userId") String accKey,
                       @Path("appId") String appKey,
                       @Query("path") String path,
                       Callback<CountResponse> callback);

    /**
     * Paged search: qty limits the result size and offs is the start offset. A null Integer leaves
     * that query parameter out of the URL.
     */
    @GET("/get/{userId}/{appId}/catalogue/products/search")
    void searchProducts(@Path("userId") String accKey,
                        @Path("appId") String appKey,
                        @Query("q") String query,
                        @Query("qty") Integer qty,
                        @Query("offs") Integer offs,
                        Callback<ProductResponse> callback);

    /**
     * Shares its endpoint and body type with getProducts, so only the Callback type decides
     * whether the reply is parsed as CategoryData or ProductResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("/estore/catalogue/{appId}")
    void getCategories(@Path("appId") String appKey,
                       @Body CatalogPostJson body,
                       Callback<CategoryData> callback);

    @Headers("Content-Type: application/json")
    @POST("/estore/catalogue/{appId}")
    void getProducts(@Path("appId") String appKey,
                     @Body CatalogPostJson body,
                     Callback<ProductResponse> callback);

    /**
     * Posts the module name and parses the reply as CartResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("/estore/module/{appId}")
    void checkCart(@Path("appId") String appKey,
                   @Body ModuleName name,
                   Callback<CartResponse> callback);

    /**
     * Overload of searchProducts that posts the whole SearchRequest as JSON instead of paging
     * through query parameters.
     */
    @Headers("Content-Type: application/json")
    @POST("/estore/searchproducts/{appId}")
    void searchProducts(@Path("appId") final String appKey,
                        @Body SearchRequest searchRequest,
                        Callback<SearchResponse> responseCallback);



}
