/*
 * Calls a gallery screen makes on its presenter: load the folders, load one folder's images, and
 * look up a folder.
 */
package com.talrafen.estore.gallery.presenter;

import com.talrafen.estore.gallery.model.GalleryFolder;

public interface GalleryPresenterContract {
    void loadFolders();
    void loadImages(GalleryFolder folder);
    GalleryFolder getFolder(int folderId);
}
