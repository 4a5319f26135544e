/*
 * ButterKnife binding for InfoActivity. The constructor finds the RecyclerView by id in the given
 * root and stores it in mContentRoot, throwing if the view is missing or is not a RecyclerView.
 * unbind clears that field and the target, and works only once.
 */
package com.talrafen.estore.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

/**
 * Binds the views of InfoActivity and clears them again in unbind().
 */
public class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  @UiThread
  public InfoActivity_ViewBinding(InfoActivity target) {
    // Without an explicit root, the activity's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoActivity_ViewBinding(InfoActivity target, View source) {
    this.target = target;

    target.mContentRoot = Utils.findRequiredViewAsType(source, R.id.info_content_root, "field 'mContentRoot'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentRoot = null;
  }
}
