package com.talrafen.estore.gallery.api;

import android.content.Context;

import com.talrafen.estore.R;
import com.talrafen.estore.gallery.model.GalleryFolder;
import com.talrafen.estore.gallery.model.GalleryManager;

import java.util.ArrayList;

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

    public GalleryDataSource(Context context) {
        appId = context.getString(R.string.app_id);
        api = new RestAdapter.Builder()
                .setEndpoint(context.getString(R.string.mobile_url))
                .build()
                .create(GalleryApi.class);
    }

    public void loadFolders(int qty, int skip, final GalleryManager.FoldersLoadedListener listener) {
        api.getFolders(appId, new GalleryApi.GalleryPostJson(qty, skip, null),
                new Callback<GalleryApi.FoldersResponse>() {
                    @Override
                    public void success(GalleryApi.FoldersResponse response, Response raw) {
                        if (Boolean.TRUE.equals(response.getErr())) {
                            listener.onError(response.getMessage());
                        } else {
                            listener.onLoaded(new ArrayList<>(response.getData()));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        listener.onError(error.getMessage());
                    }
                });
    }

    public void loadFolderImages(GalleryFolder folder, int qty, int skip,
                                 final GalleryManager.FolderImageListLoadedListener listener) {
        api.getFolderImages(appId, new GalleryApi.GalleryPostJson(qty, skip, folder.getId()),
                new Callback<GalleryApi.ImagesResponse>() {
                    @Override
                    public void success(GalleryApi.ImagesResponse response, Response raw) {
                        if (Boolean.TRUE.equals(response.getErr())) {
                            listener.onError(response.getMessage());
                        } else {
                            listener.onLoaded(new ArrayList<>(response.getData()));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        listener.onError(error.getMessage());
                    }
                });
    }
}
