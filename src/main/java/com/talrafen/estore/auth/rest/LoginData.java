/*
 * Gson body for login; the caller puts the operator code and phone into the map from getFields.
 */
package com.talrafen.estore.auth.rest;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.Map;

/**
 * Login request body; the operator code and phone go into fields.
 */
public class LoginData {

    @Expose
    private String userId;

    @Expose
    private int appId;

    @Expose
    private String email;

    @Expose
    private String password;

    @Expose
    private String platform;

    /**
     * Created empty here, so the map is never null; the constructor does not touch it and the
     * caller fills it in place.
     */
    @Expose
    private Map<String, String> fields = new HashMap<>();

    public LoginData(String userId, int appId, String email, String password, String platform) {
        this.userId = userId;
        this.appId = appId;
        this.email = email;
        this.password = password;
        this.platform = platform;
    }

    public Map<String, String> getFields() {
        return fields;
    }
}
