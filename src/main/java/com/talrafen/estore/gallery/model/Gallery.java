/*
 * Holds the folder list for the gallery screens. setFolders replaces it with a copy, and
 * getGalleryFolder reads one entry by position.
 */
package com.talrafen.estore.gallery.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The loaded gallery folders, in the order the server sent them.
 */
public class Gallery {

    private List<GalleryFolder> folders = new ArrayList<>();

    public void setFolders(List<GalleryFolder> folders) {
        // Copying keeps later changes to the caller's list out of this model.
        this.folders = new ArrayList<>(folders);
    }

    public List<GalleryFolder> getGalleryFolders() {
        return folders;
    }

    /**
     * Null when index is outside the loaded list, e.g. when the folders were never loaded in this
     * process.
     */
    public GalleryFolder getGalleryFolder(int index) {
        return index < folders.size() ? folders.get(index) : null;
    }
}
