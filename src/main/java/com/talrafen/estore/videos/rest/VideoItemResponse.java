/*
 * Gson response that adds the server's "data" array, read as VideoItem objects, to BaseResponse's
 * fields. The list is null when the key is absent and empty when the array is empty.
 */
package com.talrafen.estore.videos.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrafen.estore.common.utils.BaseResponse;

import java.util.List;

public class VideoItemResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    private List<VideoItem> data;

    public List<VideoItem> getData() {
        return data;
    }
}
