/*
 * Stand-in for the YouTube Android Player API's player view: a plain dark frame. initialize
 * succeeds (on the main looper, as the real service answers later) unless the developer key is
 * empty; its player remembers the cued video and whether it was told to play.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final Player mPlayer = new Player();

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        // Any context works here; the YouTube API's view throws unless its context is a
        // YouTubeBaseActivity.
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    @Override
    public void initialize(final String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(developerKey)) {
                    listener.onInitializationFailure(YouTubePlayerView.this,
                            YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
                } else {
                    listener.onInitializationSuccess(YouTubePlayerView.this, mPlayer, false);
                }
            }
        });
    }

    /** The video last cued, or null. */
    public String getVideoId() {
        // Neither this getter nor isPlaying exists on the YouTube API's YouTubePlayerView.
        return mPlayer.videoId;
    }

    public boolean isPlaying() {
        return mPlayer.playing;
    }

    private static class Player implements YouTubePlayer {
        String videoId;
        boolean playing;

        @Override
        public void addFullscreenControlFlag(int flag) {
            // The stand-in never goes fullscreen.
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
            // The stand-in shows no controls.
        }

        @Override
        public void cueVideo(String id) {
            videoId = id;
            playing = false;
        }

        @Override
        public void play() {
            playing = videoId != null;
        }
    }
}
