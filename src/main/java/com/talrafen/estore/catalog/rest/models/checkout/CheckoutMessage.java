/*
 * Message body for an order, built only through setters; Gson writes the @Expose fields, and
 * nothing in this class reads them back.
 */
package com.talrafen.estore.catalog.rest.models.checkout;

import com.google.gson.annotations.Expose;

/**
 * The order mail sent to the shop: subject, recipient (the shop e-mail), app and platform, and the order.
 */
public class CheckoutMessage {
    @Expose
    private String subject;
    @Expose
    private String to;
    @Expose
    private String appName;
    @Expose
    private String platform;
    /**
     * Nested Order object, serialized with its client and product parts inside this message.
     */
    @Expose
    private Order order;

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOrder(Order order) {
        this.order = order;
    }
}
