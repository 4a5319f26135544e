/*
 * Callback for a tap on a folder in the gallery list, given the folder's position.
 */
package com.talrafen.estore.gallery.ui.adapters.listeners;

public interface GalleryFolderListListener {
    void onFolderClick(int position);
}
