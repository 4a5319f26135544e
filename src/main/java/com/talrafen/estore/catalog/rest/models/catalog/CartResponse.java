/*
 * Gson wrapper of the basket module answer; callers check getData for null before reading the
 * delivery or payment settings.
 */
package com.talrafen.estore.catalog.rest.models.catalog;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.common.utils.BaseResponse;

/**
 * Answer of the "basket" module: its settings with the delivery and payment methods, or no data
 * when the shop has no cart.
 */
public class CartResponse extends BaseResponse {
    @Expose
    private DataResponse data;

    public DataResponse getData() {
        return data;
    }
}
