/*
 * Stand-in for the YouTube Android Player API: why a player or thumbnail view failed to
 * initialise. The stand-in player fails only for an empty developer key.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    DEVELOPER_KEY_INVALID
}
