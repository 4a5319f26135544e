/*
 * Retrofit interface: the app key fills the {appId} path segment and the ModuleName is sent as the
 * JSON body. The void return and the Callback parameter make the call asynchronous.
 */
package com.talrafen.estore.contacts.rest;

import com.talrafen.estore.main.ModuleName;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Asynchronous Retrofit call for the contacts module; the answer arrives through the callback.
 */
public interface ContactsApi {
    @Headers("Content-Type: application/json")
    @POST("/estore/module/{appId}")
    void getContactsModule(@Path("appId") String appKey,
                           @Body ModuleName moduleName,
                           Callback<ContactsModuleResponse> callback);
}
