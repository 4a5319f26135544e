/*
 * Process-wide holder of the gallery model, its folder list and the shared Picasso loader, reached
 * through getInstance. Folder loads go through a new GalleryDataSource, and the result is written
 * into the Gallery before the caller's listener runs, so code reading the singleton already sees
 * the new folders. Image loads reuse the data source built by the last folder load and only
 * forward the result. destroyGallery drops the instance, so the next getInstance starts again with
 * an empty Gallery.
 */
package com.talrafen.estore.gallery.model;

import com.talrafen.estore.EstoreApplication;
import com.talrafen.estore.gallery.api.GalleryDataSource;
import com.talrafen.estore.gallery.utils.FakeData;
import com.squareup.picasso.Picasso;

import java.util.List;

///////////// THIS CLASS HAS TO BE REWORKED TO EXTERNAL DATA SOURCE CLASS (Gallery Data Source) ///////////////
public class GalleryManager {

//    Gallery data object
    private Gallery mGallery;
//    instance of manager
    private static GalleryManager ourInstance = null;

    // Image download engine for internet images loading
    private Picasso mPicasso;

    private GalleryDataSource dataSource;

    public static GalleryManager getInstance() {
        if (ourInstance == null){
            ourInstance = new GalleryManager();

        }
        return ourInstance;
    }

    /**
     * Only clears the static reference; objects already holding the old manager or its Gallery
     * keep them.
     */
    public static void destroyGallery() {
        ourInstance = null;
    }

    private GalleryManager() {

        mGallery = new Gallery();
        mPicasso = Picasso.with(EstoreApplication.getInstance());
    }

    public Gallery getGallery() {
        return mGallery;
    }

    public interface FoldersLoadedListener {
        void onLoaded(List<GalleryFolder> folders);
        void onError(String msg);
    }

    public interface FolderImageListLoadedListener {
        void onLoaded(List<GalleryImage> images);
        void onError(String msg);
    }

    public void loadFolders(int qty, int skip, final FoldersLoadedListener loadedListener){

        // Replaced on every call and kept in the field, because loadFolderImages uses the last one
        // created here.
        dataSource = new GalleryDataSource(EstoreApplication.getInstance().getApplicationContext());
        dataSource.loadFolders(qty, skip, new FoldersLoadedListener() {
            @Override
            public void onLoaded(List<GalleryFolder> folders) {
                // Stored before notifying, so listeners that read getGallery() see the same
                // folders they are handed.
                mGallery.setFolders(folders);
                loadedListener.onLoaded(folders);
            }

            @Override
            public void onError(String msg) {
                loadedListener.onError(msg);
            }
        });
    }

    /**
     * folderId is a position in the gallery's folder list, not a folder id.
     */
    public void loadFolderImages(int folderId, int qty, int skip, final FolderImageListLoadedListener listener){
        loadFolderImages(getGallery().getGalleryFolders().get(folderId), qty, skip, listener);
    }

    /**
     * Needs loadFolders to have run first on this instance, since dataSource is only set there;
     * images are forwarded without being stored in the Gallery.
     */
    public void loadFolderImages(GalleryFolder folder, int qty, int skip, final FolderImageListLoadedListener listener){
        dataSource.loadFolderImages(folder, qty, skip, new FolderImageListLoadedListener() {
            @Override
            public void onLoaded(List<GalleryImage> images) {
                listener.onLoaded(images);
            }

            @Override
            public void onError(String msg) {
                listener.onError(msg);
            }
        });
    }


    public Picasso getPicassoDownloader() {
        return mPicasso;
    }


    private List<GalleryFolder> getFakeFolders(){
        return FakeData.getFolders();
    }
}
