/*
 * Gson body for registration; nothing changes it once it is built.
 */
package com.talrafen.estore.auth.rest;

import com.google.gson.annotations.Expose;

import java.util.Map;

/**
 * Register request body; fields holds the operator code, the phone and the server fields by id.
 */
public class RegData {

    @Expose
    private int appId;

    @Expose
    private String email;

    @Expose
    private String password;

    /**
     * The map is stored, not copied, so later changes by the caller show up in the serialized
     * body.
     */
    @Expose
    private Map<String, String> fields;

    @Expose
    private String platform;

    public RegData(int appId, String email, String password, Map<String, String> fields, String platform) {
        this.appId = appId;
        this.email = email;
        this.password = password;
        this.fields = fields;
        this.platform = platform;
    }
}
