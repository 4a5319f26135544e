/*
 * Binds the catalogue activity's root FrameLayout field to the catalog_root view and clears it
 * again on unbind.
 */
package com.talrafen.estore.catalog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

public class CatalogueActivity_ViewBinding implements Unbinder {
  private CatalogueActivity target;

  @UiThread
  public CatalogueActivity_ViewBinding(CatalogueActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CatalogueActivity_ViewBinding(CatalogueActivity target, View source) {
    this.target = target;

    target.catalogRoot = Utils.findRequiredViewAsType(source, R.id.catalog_root, "field 'catalogRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogueActivity target = this.target;
    // Unbinding twice throws IllegalStateException, because the target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.catalogRoot = null;
  }
}
