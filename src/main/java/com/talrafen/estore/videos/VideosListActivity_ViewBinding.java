/*
 * Binding object for VideosListActivity. Construction finds video_list and stores it in the
 * activity's videoList, and it throws if the id is missing or is not a RecyclerView. unbind() may
 * run only once and drops both that field and the activity.
 */
package com.talrafen.estore.videos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrafen.estore.R;

/**
 * Binds VideosListActivity's video list and clears it again in unbind().
 */
public class VideosListActivity_ViewBinding implements Unbinder {
  private VideosListActivity target;

  @UiThread
  public VideosListActivity_ViewBinding(VideosListActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideosListActivity_ViewBinding(VideosListActivity target, View source) {
    this.target = target;

    target.videoList = Utils.findRequiredViewAsType(source, R.id.video_list, "field 'videoList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local so this.target can be nulled before the field is cleared; that
    // null is what makes any later call throw.
    VideosListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoList = null;
  }
}
