/*
 * Request body for the products-by-id POST, serialized by Gson: the ids go out under the JSON name
 * "products", alongside services and userMobileId.
 */
package com.talrafen.estore.catalog.cart.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProductsPostJson {
    @SerializedName("products")
    @Expose
    private List<String> ids;
    @Expose
    private List<String> services;
    @Expose
    private String userMobileId;

    /**
     * Short form for an ids-only request: services becomes an empty list and userMobileId an empty
     * string, so Gson sends both as values instead of omitting them as nulls.
     */
    public ProductsPostJson(List<String> ids) {
        this.ids = ids;
        this.services = new ArrayList<>();
        this.userMobileId = "";
    }
    /**
     * The given lists are stored by reference, not copied, so later changes to them show up in the
     * body.
     */
    public ProductsPostJson(List<String> ids, List<String> services, String userMobileId) {
        this.ids = ids;
        this.services = services;
        this.userMobileId = userMobileId;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public List<String> getIds() {
        return ids;
    }

    public List<String> getServices() {
        return services;
    }

    public void setServices(List<String> services) {
        this.services = services;
    }

    public String getUserMobileId() {
        return userMobileId;
    }

    public void setUserMobileId(String userMobileId) {
        this.userMobileId = userMobileId;
    }
}
