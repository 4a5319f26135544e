package com.talrafen.estore.common.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    private Integer data;

    public Integer getData() {
        return data;
    }
}
