/*
 * Request body that carries only the token, for the profile read.
 */
package com.talrafen.estore.auth.rest;

import com.google.gson.annotations.Expose;

public class UserData {

    @Expose
    private String token;

    public UserData(String token) {
        this.token = token;
    }
}
