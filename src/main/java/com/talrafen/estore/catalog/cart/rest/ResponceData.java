/*
 * Gson model of the reply's data object, holding the product list and a discount; either stays
 * null when the JSON omits it.
 */
package com.talrafen.estore.catalog.cart.rest;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.catalog.cart.model.Discont;
import com.talrafen.estore.catalog.rest.models.catalog.CatalogueProduct;

import java.util.List;

public class ResponceData {
    @Expose
    private List<CatalogueProduct> products;
    /**
     * Gson fills Discont by its field names, discontCount and discontType, since they carry no
     * SerializedName annotations.
     */
    @Expose
    private Discont discont;

    public List<CatalogueProduct> getProducts() {
        return products;
    }

    public void setProducts(List<CatalogueProduct> products) {
        this.products = products;
    }

    public Discont getDiscont() {
        return discont;
    }

    public void setDiscont(Discont discont) {
        this.discont = discont;
    }
}
