/*
 * Fills the four view fields of a GalleryFoldersListAdapter.ViewHolder from its row layout and
 * clears them again on unbind. Each lookup checks that the view exists and has the expected type,
 * naming the field in the exception when it does not.
 */
package com.talrafen.estore.gallery.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

public class GalleryFoldersListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GalleryFoldersListAdapter.ViewHolder target;

  @UiThread
  public GalleryFoldersListAdapter$ViewHolder_ViewBinding(GalleryFoldersListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imageProgress = Utils.findRequiredViewAsType(source, R.id.gallery_folder_image_progress, "field 'imageProgress'", ProgressBar.class);
    target.galleryFolderImageView = Utils.findRequiredViewAsType(source, R.id.gallery_folder_image_view, "field 'galleryFolderImageView'", ImageView.class);
    target.galleryFolderNameTextView = Utils.findRequiredViewAsType(source, R.id.gallery_folder_name, "field 'galleryFolderNameTextView'", TextView.class);
    target.galleryFolderDescrTextView = Utils.findRequiredViewAsType(source, R.id.gallery_folder_description, "field 'galleryFolderDescrTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryFoldersListAdapter.ViewHolder target = this.target;
    // target is nulled before the fields, so a second unbind throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the holder outlive its views without keeping them.
    target.imageProgress = null;
    target.galleryFolderImageView = null;
    target.galleryFolderNameTextView = null;
    target.galleryFolderDescrTextView = null;
  }
}
