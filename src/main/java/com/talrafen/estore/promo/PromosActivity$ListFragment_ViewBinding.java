/*
 * Connects the promo RecyclerView in the list fragment's layout to ListFragment.promosList,
 * failing if the view is missing or not a RecyclerView; unbind nulls it again and throws if called
 * twice.
 */
package com.talrafen.estore.promo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

public class PromosActivity$ListFragment_ViewBinding implements Unbinder {
  private PromosActivity.ListFragment target;

  @UiThread
  public PromosActivity$ListFragment_ViewBinding(PromosActivity.ListFragment target, View source) {
    this.target = target;

    // Must run before onCreateView sets the layout manager and adapter on promosList.
    target.promosList = Utils.findRequiredViewAsType(source, R.id.promo_list, "field 'promosList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromosActivity.ListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promosList = null;
  }
}
