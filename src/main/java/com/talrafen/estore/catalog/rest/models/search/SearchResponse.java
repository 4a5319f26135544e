/*
 * Gson model for a search reply whose products arrive as an ArrayList under the JSON key "data".
 * The list stays null if that key is absent.
 */
package com.talrafen.estore.catalog.rest.models.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrafen.estore.catalog.rest.models.catalog.CatalogueProduct;
import com.talrafen.estore.common.utils.BaseResponse;

import java.util.ArrayList;

public class SearchResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private ArrayList<CatalogueProduct> data;

    public ArrayList<CatalogueProduct> getData() {
        return data;
    }

    public void setData(ArrayList<CatalogueProduct> data) {
        this.data = data;
    }

}
