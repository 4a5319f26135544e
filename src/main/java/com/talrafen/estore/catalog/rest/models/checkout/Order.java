/*
 * Pairs the customer part and the product part of an order; each is set separately and serialized
 * as a nested object.
 */
package com.talrafen.estore.catalog.rest.models.checkout;

import com.google.gson.annotations.Expose;

/**
 * An order: who orders and what.
 */
public class Order {
    @Expose
    private ClientInfo clientInfo;
    @Expose
    private ProductInfo productInfo;

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }
}
