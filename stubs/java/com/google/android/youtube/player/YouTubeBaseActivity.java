/*
 * Stand-in for the YouTube Android Player API (the YouTube app's player service, not published
 * anywhere now): the activity a YouTubePlayerView lives in. A plain Activity here.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
