/*
 * Gson model for a reply carrying a list of catalogue products under the JSON key "data". The list
 * stays null when that key is absent.
 */
package com.talrafen.estore.catalog.rest.models.catalog;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.common.utils.BaseResponse;

import java.util.List;

public final class ProductResponse extends BaseResponse {

    @Expose
    private List<CatalogueProduct> data;

    /**
     * 
     * @return
     *     The data
     */
    public List<CatalogueProduct> getData() {
        return data;
    }

    /**
     * 
     * @param data
     *     The data
     */
    public void setData(List<CatalogueProduct> data) {
        this.data = data;
    }

}
