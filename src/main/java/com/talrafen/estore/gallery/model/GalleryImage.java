/*
 * Holds the address of one gallery picture; the exposed url field is what arrives from the
 * server's JSON.
 */
package com.talrafen.estore.gallery.model;

import com.google.gson.annotations.Expose;

/**
 * One picture of a gallery folder, as the server sends it.
 */
public class GalleryImage {

    @Expose
    private String url;

    public GalleryImage(String url) {
        this.url = url;
    }

    public String getURL() {
        return url;
    }
}
