/*
 * Gson model of the profile answer's data.
 */
package com.talrafen.estore.auth.rest;

import com.google.gson.annotations.Expose;

import java.util.Map;

/**
 * The user's values of the server fields, by field id.
 */
public class RegFields {

    /**
     * Null when the JSON has no fields key; callers look values up by Field id.
     */
    @Expose
    private Map<String, String> fields;

    @Expose
    private String email;

    public Map<String, String> getFields() {
        return fields;
    }

    public String getEmail() {
        return email;
    }
}
