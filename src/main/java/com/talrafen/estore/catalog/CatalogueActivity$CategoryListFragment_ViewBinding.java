/*
 * Binds the category list fragment's RecyclerView and SwipeRefreshLayout from the given root view
 * into the fragment's fields, and unbind clears them again. Each lookup uses ButterKnife's
 * required-view helper, so a missing id or a wrong view type throws when binding, with the field
 * name in the message.
 */
package com.talrafen.estore.catalog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

public class CatalogueActivity$CategoryListFragment_ViewBinding implements Unbinder {
  private CatalogueActivity.CategoryListFragment target;

  @UiThread
  public CatalogueActivity$CategoryListFragment_ViewBinding(CatalogueActivity.CategoryListFragment target, View source) {
    this.target = target;

    target.categoryList = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'categoryList'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.category_list_swipe_refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogueActivity.CategoryListFragment target = this.target;
    // A second unbind throws here, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryList = null;
    target.refresh = null;
  }
}
