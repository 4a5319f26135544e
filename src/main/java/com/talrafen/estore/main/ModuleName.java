/*
 * The three fields are written to JSON under the names module, platform and token. The object is
 * built once through the constructor and has no getters.
 */
package com.talrafen.estore.main;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Тело запроса модуля: имя модуля, платформа и токен пользователя (любое может быть null)
 */
public class ModuleName {
    @Expose
    @SerializedName("module")
    private String module;
    @Expose
    @SerializedName("platform")
    private String platform;
    @Expose
    @SerializedName("token")
    private String token;

    public ModuleName(String module, String platform, String token) {
        this.module = module;
        this.platform = platform;
        this.token = token;
    }
}
