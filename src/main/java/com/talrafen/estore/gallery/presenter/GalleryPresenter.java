/*
 * Connects a GalleryView to the GalleryManager singleton: it requests folders or a folder's
 * images, pushes successes to the view and shows failures as messages prefixed with "ERROR!!! ".
 * Loaded images are also written back into the matching folder of the shared gallery.
 */
package com.talrafen.estore.gallery.presenter;

import com.talrafen.estore.gallery.model.GalleryFolder;
import com.talrafen.estore.gallery.model.GalleryImage;
import com.talrafen.estore.gallery.model.GalleryManager;
import com.talrafen.estore.gallery.view.GalleryView;

import java.util.List;

public class GalleryPresenter implements GalleryPresenterContract {

    GalleryView view;


    public GalleryPresenter(GalleryView view) {
        this.view = view;
    }

    @Override
    public void loadFolders(){

        // Asks for up to Integer.MAX_VALUE folders from offset 0, in effect the whole list in one
        // request.
        GalleryManager.getInstance().loadFolders(Integer.MAX_VALUE, 0, new GalleryManager.FoldersLoadedListener() {
            @Override
            public void onLoaded(List<GalleryFolder> folders) {
                view.setGalleryFolders(folders);
            }

            @Override
            public void onError(String msg) {
                view.showMessage("ERROR!!! " + msg);
            }
        });
    }

    @Override
    public void loadImages(final GalleryFolder folder){

        GalleryManager.getInstance().loadFolderImages(folder,
                Integer.MAX_VALUE, 0,
                new GalleryManager.FolderImageListLoadedListener() {
                    @Override
                    public void onLoaded(List<GalleryImage> images) {

                        for (GalleryFolder f :
                                GalleryManager.getInstance().getGallery().getGalleryFolders()) {

                            // Matches by id rather than by reference, since the folder passed in
                            // may be a different object from the one stored; every folder with
                            // that id gets the images.
                            if (f.getId().equals(folder.getId())){

                                // Erasing first keeps a repeated load from adding the same images
                                // twice.
                                f.eraseFolderImageList();
                                f.putGalleryImages(images);
                            }
                        }

                        view.setGalleryImages(images);
                    }

                    @Override
                    public void onError(String msg) {
                        view.showMessage("ERROR!!! " + msg);
                    }
                }
        );
    }

    @Override
    public GalleryFolder getFolder(int folderId) {

        GalleryFolder folder = null;

        // folderId is a list index; for example -1, or a value equal to the list size, returns
        // null.
        if (folderId >= 0
                && folderId < GalleryManager.getInstance().getGallery().getGalleryFolders().size())
            folder = GalleryManager.getInstance().getGallery().getGalleryFolder(folderId);

        return folder;
    }
}
