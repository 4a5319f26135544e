/*
 * Base of the response classes; it maps the JSON keys err and message, and each subclass adds its
 * own data.
 */
package com.talrafen.estore.common.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Общая часть ответов сервера: признак ошибки и сообщение. Поле data объявляет каждый наследник.
 */
public class BaseResponse {
    /**
     * Boxed, so it is null when the server omits err; unboxing it in that case throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("err")
    private Boolean err;
    @Expose
    @SerializedName("message")
    private String message;

    public Boolean getErr() {
        return err;
    }

    public String getMessage() {
        return message;
    }
}
