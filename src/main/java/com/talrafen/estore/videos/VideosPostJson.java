/*
 * Gson body for one page of the video list. Unlike ServicesPostJson it has no query, so every
 * request carries only qty, offset and platform.
 */
package com.talrafen.estore.videos;

import com.google.gson.annotations.Expose;

/**
 * Request body of one page of videos: qty videos from offset.
 */
public class VideosPostJson {
    @Expose
    private int qty;
    @Expose
    private int offset;
    @Expose
    private String platform;

    public VideosPostJson(int qty, int offset, String platform) {
        this.qty = qty;
        this.offset = offset;
        this.platform = platform;
    }
}
