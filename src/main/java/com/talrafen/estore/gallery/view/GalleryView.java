/*
 * Contract through which the gallery presenter pushes folder lists, image lists and messages to a
 * screen; each fragment acts only on the results it shows.
 */
package com.talrafen.estore.gallery.view;

import com.talrafen.estore.gallery.model.GalleryFolder;
import com.talrafen.estore.gallery.model.GalleryImage;
import com.talrafen.estore.gallery.presenter.GalleryPresenter;

import java.util.List;

public interface GalleryView {
    public void setGalleryImages(List<GalleryImage> result);
    public void setGalleryFolders(List<GalleryFolder> result);
    public void setPresenter(GalleryPresenter presenter);
    public void showMessage(String msg);
}
