/*
 * Connects the three views of a promo list row to the DataHolder fields that PromoListAdapter
 * fills in. The constructor looks each view up by id in the row view and fails if one is missing
 * or of another type, and unbind clears the fields again.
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

public class PromoListAdapter$DataHolder_ViewBinding implements Unbinder {
  private PromoListAdapter.DataHolder target;

  @UiThread
  public PromoListAdapter$DataHolder_ViewBinding(PromoListAdapter.DataHolder target, View source) {
    this.target = target;

    target.pic = Utils.findRequiredViewAsType(source, R.id.promo_pic, "field 'pic'", ImageView.class);
    target.promoTitle = Utils.findRequiredViewAsType(source, R.id.promo_title, "field 'promoTitle'", TextView.class);
    target.promoDuration = Utils.findRequiredViewAsType(source, R.id.promo_duration, "field 'promoDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoListAdapter.DataHolder target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic = null;
    target.promoTitle = null;
    target.promoDuration = null;
  }
}
