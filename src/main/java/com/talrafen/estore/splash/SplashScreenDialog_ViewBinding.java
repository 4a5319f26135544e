/*
 * Binding object for SplashScreenDialog. Construction finds progress_bar_splash_dialog in the
 * given view and stores it in the dialog's progressBar, and it throws if the view is missing or is
 * not a ProgressBar. There is no window-based constructor, so the caller must pass the view to
 * search.
 */
package com.talrafen.estore.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

/**
 * Binds the views of SplashScreenDialog and clears them again in unbind().
 */
public class SplashScreenDialog_ViewBinding implements Unbinder {
  private SplashScreenDialog target;

  @UiThread
  public SplashScreenDialog_ViewBinding(SplashScreenDialog target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_splash_dialog, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashScreenDialog target = this.target;
    // A second unbind() throws, since the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
