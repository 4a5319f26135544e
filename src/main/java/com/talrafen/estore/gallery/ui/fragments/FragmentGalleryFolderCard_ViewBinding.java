/*
 * Attaches the two views of the folder card layout to the fragment's fields and clears them again.
 * The constructor looks each view up by id and fails if it is absent or of another type. Unbind
 * nulls the fields and drops the target, so a second unbind throws.
 */
package com.talrafen.estore.gallery.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;
import com.talrafen.estore.gallery.utils.ExpandableHeightGridView;

public class FragmentGalleryFolderCard_ViewBinding implements Unbinder {
  private FragmentGalleryFolderCard target;

  @UiThread
  public FragmentGalleryFolderCard_ViewBinding(FragmentGalleryFolderCard target, View source) {
    this.target = target;

    target.folderDescription = Utils.findRequiredViewAsType(source, R.id.folder_card_description, "field 'folderDescription'", TextView.class);
    target.galleryGridView = Utils.findRequiredViewAsType(source, R.id.folder_card_grid, "field 'galleryGridView'", ExpandableHeightGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGalleryFolderCard target = this.target;
    // The target field doubles as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.folderDescription = null;
    target.galleryGridView = null;
  }
}
