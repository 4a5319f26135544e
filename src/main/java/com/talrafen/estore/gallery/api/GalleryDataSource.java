/*
 * Turns GalleryApi calls into the gallery listeners' callbacks. The constructor builds one
 * Retrofit adapter for the server address and keeps the app id for every request. Each load call
 * sends a page request and wraps the listener in a PageCallback. PageCallback decides between data
 * and error once, in success or failure, so each load reaches one of the listener's two methods.
 */
package com.talrafen.estore.gallery.api;

import android.content.Context;

import com.talrafen.estore.R;
import com.talrafen.estore.gallery.model.GalleryFolder;
import com.talrafen.estore.gallery.model.GalleryImage;
import com.talrafen.estore.gallery.model.GalleryManager;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads gallery folders and folder images from the shop server. Retrofit hands the answers to
 * the main thread; each listener gets a new list, or onError with the server's or the network's
 * message.
 */
public class GalleryDataSource {

    private final GalleryApi api;
    private final String appId;

    /**
     * The app id and the server address both come from string resources, so the context is needed
     * only here.
     */
    public GalleryDataSource(Context context) {
        appId = context.getString(R.string.app_id);
        api = new RestAdapter.Builder()
                .setEndpoint(context.getString(R.string.mobile_url))
                .build()
                .create(GalleryApi.class);
    }

    public void loadFolders(int qty, int skip, final GalleryManager.FoldersLoadedListener listener) {
        // A null folder id asks for the folder list rather than a folder's images.
        api.getFolders(appId, new GalleryApi.GalleryPostJson(qty, skip, null), new PageCallback<GalleryFolder>() {
            @Override
            void onLoaded(List<GalleryFolder> folders) {
                listener.onLoaded(folders);
            }

            @Override
            void onError(String message) {
                listener.onError(message);
            }
        });
    }

    public void loadFolderImages(GalleryFolder folder, int qty, int skip,
                                 final GalleryManager.FolderImageListLoadedListener listener) {
        // The folder must not be null, since its id is read here. The images are not stored in the
        // folder; only the listener receives them.
        api.getFolderImages(appId, new GalleryApi.GalleryPostJson(qty, skip, folder.getId()),
                new PageCallback<GalleryImage>() {
                    @Override
                    void onLoaded(List<GalleryImage> images) {
                        listener.onLoaded(images);
                    }

                    @Override
                    void onError(String message) {
                        listener.onError(message);
                    }
                });
    }

    /**
     * One page's answer: a new list to onLoaded, or the server's or the network's message to onError.
     */
    private abstract static class PageCallback<T> implements Callback<GalleryApi.ListResponse<T>> {
        abstract void onLoaded(List<T> list);

        abstract void onError(String message);

        @Override
        public void success(GalleryApi.ListResponse<T> response, Response raw) {
            // A response whose err flag is null or false counts as success, so a missing flag
            // never reaches onError.
            if (Boolean.TRUE.equals(response.getErr())) {
                onError(response.getMessage());
            } else {
                onLoaded(new ArrayList<>(response.getData()));
            }
        }

        @Override
        public void failure(RetrofitError error) {
            onError(error.getMessage());
        }
    }
}
