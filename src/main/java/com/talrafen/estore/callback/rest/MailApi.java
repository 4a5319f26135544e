/*
 * Declares a Retrofit service that posts a MailSendRequest as JSON to the mail estoreCallback
 * endpoint, with appKey filling the appId path segment and a MailSendResponse delivered
 * asynchronously through the callback.
 */
package com.talrafen.estore.callback.rest;

import com.talrafen.estore.callback.rest.models.mail.MailSendRequest;
import com.talrafen.estore.callback.rest.models.mail.MailSendResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

public interface MailApi {
    @Headers("Content-Type: application/json")
    @POST("/mail/estoreCallback/{appId}")
    void sendMail(@Path("appId") String appKey,
                  @Body MailSendRequest body,
                  Callback<MailSendResponse> callbackResponseCallback);
}
