/*
 * Adds to BaseResponse's shared fields a single string read from the JSON key data; getData is
 * null when the key is absent.
 */
package com.talrafen.estore.main.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrafen.estore.common.utils.BaseResponse;

/**
 * Ответ на запрос логотипа приложения: в data адрес картинки
 */
public class AppLogoResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    private String data;

    public String getData() {
        return data;
    }
}
