package com.talrafen.estore.videos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.youtube.player.YouTubePlayerView;
import com.talrafen.estore.R;

/**
 * Sets YoutubeActivity.playerView to the youtube_view view and clears it on unbind. The
 * one-argument constructor searches the activity's whole window.
 */
public class YoutubeActivity_ViewBinding implements Unbinder {
  private YoutubeActivity target;

  @UiThread
  public YoutubeActivity_ViewBinding(YoutubeActivity target) {
    // The decor view holds all window content, including the layout set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YoutubeActivity_ViewBinding(YoutubeActivity target, View source) {
    this.target = target;

    target.playerView = Utils.findRequiredViewAsType(source, R.id.youtube_view, "field 'playerView'", YouTubePlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoutubeActivity target = this.target;
    // A second unbind throws, because the next line clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
  }
}
