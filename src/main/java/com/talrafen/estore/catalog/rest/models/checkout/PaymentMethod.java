/*
 * Read-only shop setting filled by Gson: whether a payment method is offered, its numeric code and
 * its title.
 */
package com.talrafen.estore.catalog.rest.models.checkout;

import com.google.gson.annotations.Expose;

/**
 * A payment method of the shop; method is one of CheckoutInfo's PAYMENT_* codes, the title is
 * shown for custom ones.
 */
public class PaymentMethod {
    /**
     * When false the method is not offered; a missing key leaves the Java default, false.
     */
    @Expose
    private boolean active;
    @Expose
    private int method;
    @Expose
    private String title;

    public boolean isActive() {
        return active;
    }

    public int getMethod() {
        return method;
    }

    public String getTitle() {
        return title;
    }
}
