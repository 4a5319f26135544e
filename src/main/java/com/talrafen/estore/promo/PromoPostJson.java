/*
 * Page request for the promo list; all three fields are exposed and are set once in the
 * constructor.
 */
package com.talrafen.estore.promo;

import com.google.gson.annotations.Expose;

/**
 * Request body of one page of the promo list: qty promos from offset.
 */
public class PromoPostJson {
    @Expose
    private int qty;
    /**
     * Example: qty 10 with offset 20 asks for the 21st to 30th promos.
     */
    @Expose
    private int offset;
    @Expose
    private String platform;

    public PromoPostJson(int qty, int offset, String platform) {
        this.qty = qty;
        this.offset = offset;
        this.platform = platform;
    }
}
