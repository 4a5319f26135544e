/*
 * Connects the activity's promos_container FrameLayout to PromosActivity.rootView, which the
 * activity uses as the host for its fragments; unbind nulls it and throws if called a second time.
 */
package com.talrafen.estore.promo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

public class PromosActivity_ViewBinding implements Unbinder {
  private PromosActivity target;

  @UiThread
  public PromosActivity_ViewBinding(PromosActivity target) {
    // With no view given, lookup starts from the window's decor view, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromosActivity_ViewBinding(PromosActivity target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.promos_container, "field 'rootView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromosActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
  }
}
