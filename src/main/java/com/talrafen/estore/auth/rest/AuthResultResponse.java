/*
 * Gson response for login and registration; callers must check data before reading the user id or
 * token.
 */
package com.talrafen.estore.auth.rest;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.common.utils.BaseResponse;

/**
 * Answer to login and register; data is null when the server refused.
 */
public class AuthResultResponse extends BaseResponse {

    @Expose
    private AuthData data;

    public AuthData getData() {
        return data;
    }
}
