/*
 * Wraps AuthModuleData with BaseResponse's shared fields; data stays null when the JSON has none.
 */
package com.talrafen.estore.auth.rest;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.common.utils.BaseResponse;

public class AuthModuleResponse extends BaseResponse {

    @Expose
    private AuthModuleData data;

    public AuthModuleData getData() {
        return data;
    }
}
