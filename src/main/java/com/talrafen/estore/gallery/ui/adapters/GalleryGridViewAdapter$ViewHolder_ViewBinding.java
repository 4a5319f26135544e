/*
 * Fills a GalleryGridViewAdapter.ViewHolder's spinner and image fields from the grid cell layout,
 * failing with the field's name if a view is missing or of the wrong type.
 */
package com.talrafen.estore.gallery.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

public class GalleryGridViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GalleryGridViewAdapter.ViewHolder target;

  @UiThread
  public GalleryGridViewAdapter$ViewHolder_ViewBinding(GalleryGridViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imageProgress = Utils.findRequiredViewAsType(source, R.id.item_gallery_grid_progress, "field 'imageProgress'", ProgressBar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_gallery_grid_image, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryGridViewAdapter.ViewHolder target = this.target;
    // Nulls target first so a repeated unbind throws; the fields are then cleared so the holder no
    // longer references the cell's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageProgress = null;
    target.imageView = null;
  }
}
