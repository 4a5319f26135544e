/*
 * Adds to BaseResponse the page of promos read from the JSON key data; getData is null when the
 * key is absent and empty for an empty page.
 */
package com.talrafen.estore.promo.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrafen.estore.common.utils.BaseResponse;

import java.util.List;

public class PromoItemResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    private List<PromoItem> data;

    public List<PromoItem> getData() {
        return data;
    }
}
