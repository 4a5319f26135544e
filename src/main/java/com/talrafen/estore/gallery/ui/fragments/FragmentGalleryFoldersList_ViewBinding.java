/*
 * Attaches the folder RecyclerView of the list layout to the fragment's field and clears it again.
 * The lookup fails if the id is missing or the view is not a RecyclerView, and a second unbind
 * throws because the target is already null.
 */
package com.talrafen.estore.gallery.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

public class FragmentGalleryFoldersList_ViewBinding implements Unbinder {
  private FragmentGalleryFoldersList target;

  @UiThread
  public FragmentGalleryFoldersList_ViewBinding(FragmentGalleryFoldersList target, View source) {
    this.target = target;

    target.galleryFoldersRV = Utils.findRequiredViewAsType(source, R.id.gallery_folder_rec_view, "field 'galleryFoldersRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGalleryFoldersList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.galleryFoldersRV = null;
  }
}
