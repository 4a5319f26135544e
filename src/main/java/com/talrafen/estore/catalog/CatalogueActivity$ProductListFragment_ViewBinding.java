/*
 * Binds the product list fragment's one GridView, found by id in the inflated layout, and unbind
 * nulls it again. A second unbind throws because the target reference is already cleared.
 */
package com.talrafen.estore.catalog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

public class CatalogueActivity$ProductListFragment_ViewBinding implements Unbinder {
  private CatalogueActivity.ProductListFragment target;

  @UiThread
  public CatalogueActivity$ProductListFragment_ViewBinding(CatalogueActivity.ProductListFragment target, View source) {
    this.target = target;

    // The grid must exist in the layout, or this lookup throws before the fragment can set its
    // adapter.
    target.productRoot = Utils.findRequiredViewAsType(source, R.id.product_root, "field 'productRoot'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogueActivity.ProductListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productRoot = null;
  }
}
