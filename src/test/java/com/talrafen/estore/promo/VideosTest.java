/*
 * Robolectric tests of the video list and the player activity. VideosListActivity loads videos
 * from the test server page by page and, on a tap, starts YoutubeActivity; Robolectric only
 * records that start, so the test builds the player itself from the recorded intent. A server
 * failure and a player that fails to initialise both must show R.string.video_error as a toast and
 * start MainActivity.
 */
package com.talrafen.estore.promo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.talrafen.estore.R;
import com.talrafen.estore.TestSupport;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.videos.VideosListActivity;
import com.talrafen.estore.videos.YoutubeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.talrafen.estore.promo.PromosActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    /**
     * Waits for the first page, ten items or more, and for laid-out rows before the list is used.
     */
    private static RecyclerView openList(VideosListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.video_list);
        TestSupport.waitFor("videos", () -> list.getAdapter().getItemCount() >= 10 && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void listShowsTitlesAndThumbnailsAndLoadsTheNextPageOnScroll() {
        TestSupport.server();
        VideosListActivity activity = Robolectric.setupActivity(VideosListActivity.class);
        RecyclerView list = openList(activity);
        assertEquals("Shop video 1", text(list.getChildAt(0), R.id.video_title));
        YouTubeThumbnailView thumbnail = list.getChildAt(0).findViewById(R.id.video_thumbnail);
        // The first row's thumbnail has an image set once it has loaded.
        assertNotNull(thumbnail.getDrawable());

        // Position 9 is the last of the first ten; bringing it into view loads the next page, and
        // the count of 15 shows that it is the last.
        list.scrollToPosition(9);
        TestSupport.waitFor("second page", () -> list.getAdapter().getItemCount() == 15);
        list.scrollToPosition(14);
        TestSupport.waitFor("last row", () -> list.findViewHolderForAdapterPosition(14) != null);
        assertEquals("Shop video 15", text(list.findViewHolderForAdapterPosition(14).itemView, R.id.video_title));
    }

    @Test
    public void aServerFailureShowsVideoError() {
        // The flag makes the server's video route fail; the finally block turns it off again so
        // later tests get videos.
        TestSupport.server().promo.failVideos = true;
        try {
            VideosListActivity activity = Robolectric.setupActivity(VideosListActivity.class);
            TestSupport.waitFor("error", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(activity.getString(R.string.video_error), ShadowToast.getTextOfLatestToast());
            // The error also leaves the list: the next activity started is MainActivity.
            assertEquals(MainActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            TestSupport.server().promo.failVideos = false;
        }
    }

    @Test
    public void aTapPlaysTheVideoInTheStandInPlayer() {
        TestSupport.server();
        VideosListActivity list = Robolectric.setupActivity(VideosListActivity.class);
        RecyclerView rows = openList(list);
        // A tap while the rows are laid out anew (a page arrived) has no position and is ignored.
        rows.getAdapter().notifyDataSetChanged();
        rows.getChildAt(0).performClick();
        TestSupport.waitFor("rows again", () -> !rows.isLayoutRequested());
        // Nothing was started by the tap made during layout.
        assertNull(shadowOf(list).getNextStartedActivity());
        rows.getChildAt(2).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(YoutubeActivity.class.getName(), intent.getComponent().getClassName());

        YoutubeActivity player = Robolectric.buildActivity(YoutubeActivity.class, intent).setup().get();
        YouTubePlayerView view = player.findViewById(R.id.youtube_view);
        TestSupport.waitFor("player", view::isPlaying);
        // The third row's video id reaches the player through the intent and is the one it plays.
        assertEquals("estoreVid003", view.getVideoId());
    }

    @Test
    public void aPlayerThatFailsToInitialiseShowsVideoErrorAndGoesToTheMainScreen() {
        // The intent is built by hand with the two extras the player reads, so no list is needed;
        // with these the player is expected to fail to initialise.
        Intent intent = new Intent().putExtra("key", "").putExtra("vidId", "estoreVid001");
        YoutubeActivity player = Robolectric.buildActivity(YoutubeActivity.class, intent).setup().get();
        // isFinishing() turns true once the player gives up, so it marks the end of the failure
        // handling.
        TestSupport.waitFor("failure", player::isFinishing);
        assertEquals(player.getString(R.string.video_error), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(),
                shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }
}
