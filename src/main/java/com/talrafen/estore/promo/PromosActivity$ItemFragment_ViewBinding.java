/*
 * Connects the picture, title, date and description views of the promo detail layout to the
 * matching ItemFragment fields; each lookup fails if the id is missing or the view has another
 * type. unbind nulls those fields and may run only once, as target is cleared on the first call.
 */
package com.talrafen.estore.promo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

public class PromosActivity$ItemFragment_ViewBinding implements Unbinder {
  private PromosActivity.ItemFragment target;

  @UiThread
  public PromosActivity$ItemFragment_ViewBinding(PromosActivity.ItemFragment target, View source) {
    this.target = target;

    // All four ids are looked up in the same source view, the one passed with the fragment to the
    // binding.
    target.pic = Utils.findRequiredViewAsType(source, R.id.promo_pic, "field 'pic'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.promo_title, "field 'title'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.promo_duration, "field 'duration'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.promo_desc, "field 'desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromosActivity.ItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic = null;
    target.title = null;
    target.duration = null;
    target.desc = null;
  }
}
