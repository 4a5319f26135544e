/*
 * Adds to BaseResponse a map read from the JSON object under data, so each module key maps to its
 * string value; getData is null when the key is absent.
 */
package com.talrafen.estore.main.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrafen.estore.common.utils.BaseResponse;

import java.util.Map;

/**
 * Ответ модуля приложения (email, clicktocall): значения модуля по ключам, например "mail" или "Phone"
 */
public class AppModulesResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    private Map<String, String> data;

    public Map<String, String> getData() {
        return data;
    }
}
