package com.talrafen.estore.info.rest;

import com.talrafen.estore.common.utils.BaseResponse;

/**
 * Adds the info module payload to the shared BaseResponse fields.
 */
public class InfoModuleResponse extends BaseResponse {
    private InfoModule data;

    public InfoModule getData() {
        return data;
    }
}
