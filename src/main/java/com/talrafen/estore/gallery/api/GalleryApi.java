/*
 * Retrofit interface for the shop server's gallery. Both calls POST a JSON page request to a path
 * ending in the app id and answer asynchronously through a Callback with a ListResponse. Folders
 * are fetched first; a folder's id then goes into GalleryPostJson to fetch that folder's images.
 */
package com.talrafen.estore.gallery.api;

import com.talrafen.estore.common.utils.BaseResponse;
import com.talrafen.estore.gallery.model.GalleryFolder;
import com.talrafen.estore.gallery.model.GalleryImage;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Gallery calls of the shop server: a page of folders, then a page of one folder's images.
 */
public interface GalleryApi {

    @Headers("Content-Type: application/json")
    @POST("/estore/gallery/{appId}")
    void getFolders(@Path("appId") String appId, @Body GalleryPostJson postJson,
                    Callback<ListResponse<GalleryFolder>> callback);

    @Headers("Content-Type: application/json")
    @POST("/estore/gallery/images/{appId}")
    void getFolderImages(@Path("appId") String appId, @Body GalleryPostJson postJson,
                         Callback<ListResponse<GalleryImage>> callback);

    /**
     * Request body: qty items after skip; folderId only for a folder's images.
     */
    class GalleryPostJson {
        private int qty;
        /**
         * Example: qty 20 and skip 40 ask for the 41st to 60th items.
         */
        private int skip;
        private String folderId;
        /**
         * Always sent as android; no constructor argument changes it.
         */
        private String platform = "android";

        public GalleryPostJson(int qty, int skip, String folderId) {
            this.qty = qty;
            this.skip = skip;
            this.folderId = folderId;
        }
    }

    /**
     * A page of folders or of images.
     */
    class ListResponse<T> extends BaseResponse {
        /**
         * The error flag and the message read alongside this list come from BaseResponse.
         */
        private List<T> data;

        public List<T> getData() {
            return data;
        }
    }
}
