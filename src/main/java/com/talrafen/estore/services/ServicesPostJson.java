/*
 * Gson request body in which every field is marked @Expose. The three-argument constructor leaves
 * query null, and Gson by default omits null fields, so a plain page request carries no query key.
 */
package com.talrafen.estore.services;

import com.google.gson.annotations.Expose;

/**
 * Request body of one page of the service list, qty services from offset; a search also carries
 * its query.
 */
public class ServicesPostJson {
    @Expose
    private int qty;
    @Expose
    private int offset;
    @Expose
    private String platform;
    @Expose
    private String query;

    public ServicesPostJson(int qty, int offset, String platform) {
        this.qty = qty;
        this.offset = offset;
        this.platform = platform;
    }

    /**
     * Sets qty, offset and platform through the page constructor, then adds the search query.
     */
    public ServicesPostJson(int qty, int offset, String platform, String query) {
        this(qty, offset, platform);
        this.query = query;
    }
}
