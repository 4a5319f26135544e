/*
 * Stand-in for the YouTube Android Player API: the player a YouTubePlayerView hands to its
 * OnInitializedListener. The stand-in's player (YouTubePlayerView.Player) only remembers the video.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {
    int FULLSCREEN_FLAG_CUSTOM_LAYOUT = 1;

    void addFullscreenControlFlag(int flag);

    void setShowFullscreenButton(boolean show);

    void cueVideo(String videoId);

    void play();

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }
}
