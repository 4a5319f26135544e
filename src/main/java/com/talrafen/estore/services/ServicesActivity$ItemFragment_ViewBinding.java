/*
 * Looks up the four views of a service detail fragment by id under a source view and hands them to
 * the target's fields, each one required to exist with the stated type. unbind then clears those
 * fields.
 */
package com.talrafen.estore.services;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

public class ServicesActivity$ItemFragment_ViewBinding implements Unbinder {
  private ServicesActivity.ItemFragment target;

  @UiThread
  public ServicesActivity$ItemFragment_ViewBinding(ServicesActivity.ItemFragment target,
      View source) {
    this.target = target;

    target.pic = Utils.findRequiredViewAsType(source, R.id.service_pic, "field 'pic'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.service_title, "field 'title'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.service_price, "field 'price'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.service_desc, "field 'desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServicesActivity.ItemFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic = null;
    target.title = null;
    target.price = null;
    target.desc = null;
  }
}
