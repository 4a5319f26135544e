/*
 * Gson response that adds the server's "data" array, read as ServicesItem objects, to
 * BaseResponse's fields; getData() returns null when the answer has no data key.
 */
package com.talrafen.estore.services.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrafen.estore.common.utils.BaseResponse;

import java.util.List;

public class ServiceItemResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    private List<ServicesItem> data;

    public List<ServicesItem> getData() {
        return data;
    }
}
