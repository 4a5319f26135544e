/*
 * Gson model of a successful auth result: the user id and its token.
 */
package com.talrafen.estore.auth.rest;

import com.google.gson.annotations.Expose;

public class AuthData {

    @Expose
    private String userId;

    @Expose
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
