/*
 * Serialized as it is; content is a ready JsonObject, so the form's keys pass through without a
 * model class.
 */
package com.talrafen.estore.callback.rest.models.mail;

import com.google.gson.JsonObject;

/**
 * Body of a mail to the shop: recipient, sending app, vendor and the form content.
 */
public class MailSendRequest {
    private String to;
    private String appName;
    private String vendor;
    private JsonObject content;

    public MailSendRequest(String to, String appName, String vendor, JsonObject content) {
        this.to = to;
        this.appName = appName;
        this.vendor = vendor;
        this.content = content;
    }
}
