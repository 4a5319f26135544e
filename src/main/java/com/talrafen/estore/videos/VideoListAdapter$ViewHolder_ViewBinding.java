/*
 * Sets a VideoListAdapter.ViewHolder's thumbnail and title fields to the views with matching ids
 * inside a row view, and clears them on unbind. The constructor fills both fields at once, and
 * unbind nulls them and drops the target.
 */
package com.talrafen.estore.videos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.youtube.player.YouTubeThumbnailView;
import com.talrafen.estore.R;

public class VideoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoListAdapter.ViewHolder target;

  @UiThread
  public VideoListAdapter$ViewHolder_ViewBinding(VideoListAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this lookup fail, and the quoted field name
    // goes into the error message.
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'thumbnail'", YouTubeThumbnailView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the line below clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnail = null;
    target.title = null;
  }
}
