/*
 * Binding object for ServicesActivity. Construction finds service_root and stores it in the
 * activity's rootView, and it throws if the view is missing or is not a FrameLayout. unbind()
 * drops both the activity and that field.
 */
package com.talrafen.estore.services;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

/**
 * Binds ServicesActivity's fragment container and clears it again in unbind().
 */
public class ServicesActivity_ViewBinding implements Unbinder {
  private ServicesActivity target;

  @UiThread
  public ServicesActivity_ViewBinding(ServicesActivity target) {
    // Searches the whole window, so it must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServicesActivity_ViewBinding(ServicesActivity target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.service_root, "field 'rootView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServicesActivity target = this.target;
    // A second unbind() throws, since the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
  }
}
