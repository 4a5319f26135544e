package com.talrafen.estore.promo;

import com.google.gson.annotations.Expose;

/**
 * Request body of the promo list.
 */
public class PromoPostJson {
    @Expose
    private String platform;

    public PromoPostJson(String platform) {
        this.platform = platform;
    }
}
