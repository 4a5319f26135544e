/*
 * Plays one YouTube video. When online, onCreate hides the action bar, binds playerView, starts
 * initializing the player with the "key" extra and keeps the "vidId" extra. The player then calls
 * back here: on success the video is cued and played unless the player restored its own state; on
 * failure a toast shows and MainActivity replaces this activity. Offline, the network-error layout
 * is shown and the player is never initialized.
 */
package com.talrafen.estore.videos;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.talrafen.estore.R;
import com.talrafen.estore.main.MainActivity;

public class YoutubeActivity extends YouTubeBaseActivity
        implements YouTubePlayer.OnInitializedListener, YouTubePlayer.OnFullscreenListener {

    @BindView(R.id.youtube_view)
    YouTubePlayerView playerView;

    private String mVidId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // replace the action bar home icon with a transparent drawable
        getActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.activity_youtube);

        if (!isOnline()) {
            setContentView(R.layout.activity_net_error);
        } else {
            getActionBar().hide();
            ButterKnife.bind(this);
            String key = getIntent().getStringExtra("key");
            // Without a key the player is never initialized, so neither callback runs and the
            // screen stays empty.
            if (key != null) {
                playerView.initialize(key, this);
            }
            // Only onInitializationSuccess reads mVidId.
            mVidId = getIntent().getStringExtra("vidId");
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() == null ? false : cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // The custom-layout flag hands fullscreen layout to the app, and the fullscreen button is
        // hidden.
        youTubePlayer.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
        youTubePlayer.setShowFullscreenButton(false);
        // A restored player keeps its earlier video and position, so cueing again would restart
        // it.
        if (!wasRestored) {
            youTubePlayer.cueVideo(mVidId);
            youTubePlayer.play();
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        Toast.makeText(this,
                getResources().getText(R.string.video_error),
                Toast.LENGTH_SHORT).show();
        // Finishing first removes this activity from the back stack, so Back from MainActivity
        // doesn't return to the broken player.
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onFullscreen(boolean isFullscreen) {
        ViewGroup.LayoutParams params = playerView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
