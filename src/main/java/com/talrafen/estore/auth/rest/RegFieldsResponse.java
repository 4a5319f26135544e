/*
 * Gson response for the profile read; data stays null when the JSON omits it.
 */
package com.talrafen.estore.auth.rest;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.common.utils.BaseResponse;

public class RegFieldsResponse extends BaseResponse {

    @Expose
    private RegFields data;

    public RegFields getData() {
        return data;
    }
}
