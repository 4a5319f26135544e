/*
 * Gson model for the products-by-id reply: the JSON "data" object maps to ResponceData, and the
 * product and discount accessors read and write through it.
 */
package com.talrafen.estore.catalog.cart.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrafen.estore.catalog.cart.model.Discont;
import com.talrafen.estore.catalog.rest.models.catalog.CatalogueProduct;
import com.talrafen.estore.common.utils.BaseResponse;

import java.util.List;

public final class CartProductResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private ResponceData data;

    public List<CatalogueProduct> getProducts() {
        // data must be set, as it is when the reply carries a data object; otherwise this
        // dereference fails.
        return data.getProducts();
    }
    public void setProducts(List<CatalogueProduct> products) {
        data.setProducts(products);
    }

    public Discont getDiscount() {
        return data.getDiscont();
    }
    public void setDiscount(Discont discount) {
        data.setDiscont(discount);
    }
}
