/*
 * Gson model of the registration module's data block.
 */
package com.talrafen.estore.auth.rest;

import com.google.gson.annotations.Expose;

/**
 * The registration module: extra fields of the form, its description and whether the app may be
 * used without an account.
 */
public class AuthModuleData {

    @Expose
    private Field[] fields;

    @Expose
    private String desc;

    /**
     * Stays false when the key is missing from the JSON.
     */
    @Expose
    private boolean registrationOptional;

    public Field[] getFields() {
        return fields;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isRegistrationOptional() {
        return registrationOptional;
    }
}
