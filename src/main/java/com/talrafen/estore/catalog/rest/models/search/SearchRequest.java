/*
 * Immutable search body that pairs the query text with a token; Gson serializes both.
 */
package com.talrafen.estore.catalog.rest.models.search;

import com.google.gson.annotations.Expose;

/**
 * Body of a product search by name.
 */
public class SearchRequest {
    @Expose
    private String query;
    @Expose
    private String token;

    public SearchRequest(String query, String token) {
        this.query = query;
        this.token = token;
    }
}
