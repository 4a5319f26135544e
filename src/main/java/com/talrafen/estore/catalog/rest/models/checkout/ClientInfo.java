/*
 * Customer part of an order, filled through setters and serialized by Gson through @Expose. All
 * fields are strings, so delivery and payment methods are stored as text here, not as the int
 * codes that DeliveryMethod and PaymentMethod carry.
 */
package com.talrafen.estore.catalog.rest.models.checkout;

import com.google.gson.annotations.Expose;

/**
 * The customer's part of an order.
 */
public class ClientInfo {
    @Expose
    private String email;
    @Expose
    private String deliveryAddr;
    @Expose
    private String name;
    @Expose
    private String phone;
    @Expose
    private String comment;
    /**
     * Plain text of the chosen delivery method; this class does not check it against the shop's
     * active methods.
     */
    @Expose
    private String deliveryMethod;
    @Expose
    private String paymentMethod;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDeliveryAddr(String deliveryAddr) {
        this.deliveryAddr = deliveryAddr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
}
