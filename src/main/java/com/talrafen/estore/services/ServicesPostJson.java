package com.talrafen.estore.services;

import com.google.gson.annotations.Expose;

/**
 * Request body of the service list; a search also carries its query.
 */
public class ServicesPostJson {
    @Expose
    private String platform;
    @Expose
    private String query;

    public ServicesPostJson(String platform) {
        this.platform = platform;
    }

    public ServicesPostJson(String platform, String query) {
        this.platform = platform;
        this.query = query;
    }
}
