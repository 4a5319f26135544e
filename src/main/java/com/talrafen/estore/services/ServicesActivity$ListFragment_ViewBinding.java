/*
 * Looks up the list fragment's RecyclerView under a source view at construction and clears it on
 * unbind. unbind nulls its own target before clearing the field, so a second call throws instead
 * of running twice.
 */
package com.talrafen.estore.services;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

public class ServicesActivity$ListFragment_ViewBinding implements Unbinder {
  private ServicesActivity.ListFragment target;

  @UiThread
  public ServicesActivity$ListFragment_ViewBinding(ServicesActivity.ListFragment target,
      View source) {
    this.target = target;

    target.serviceList = Utils.findRequiredViewAsType(source, R.id.service_list, "field 'serviceList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServicesActivity.ListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceList = null;
  }
}
