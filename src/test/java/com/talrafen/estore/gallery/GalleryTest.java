/*
 * Exercises the gallery screens against the stub server: the folder list, the folder card with its
 * image grid, the full-screen pager and the Back behaviour. GalleryManager holds the loaded
 * gallery in a process-wide instance. setUp destroys it before each test, and tests destroy it
 * again to act as a process restart. openGallery waits for the three folder rows, and
 * openSecondFolder clicks row 1 and waits for its five-cell grid. Tests that change the server's
 * gallery data put the original back in a finally block, because the same server data serves later
 * tests.
 */
package com.talrafen.estore.gallery;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrafen.estore.R;
import com.talrafen.estore.TestSupport;
import com.talrafen.estore.gallery.image_zoom.photo_view.PhotoView;
import com.talrafen.estore.gallery.model.GalleryManager;
import com.talrafen.estore.gallery.ui.activities.FullImageActivity;
import com.talrafen.estore.gallery.ui.activities.GalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

import static com.talrafen.estore.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private ShopServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Without this, a gallery cached by an earlier test would be shown and no request would
        // reach the server.
        GalleryManager.destroyGallery();
    }

    private GalleryActivity openGallery() {
        GalleryActivity activity = Robolectric.setupActivity(GalleryActivity.class);
        RecyclerView list = activity.findViewById(R.id.gallery_folder_rec_view);
        // Rows fill in after the folders arrive, and three is the number of folders in the server
        // data.
        waitFor("folder rows", () -> list.getChildCount() == 3);
        return activity;
    }

    /** Opens the folder of row 1 ("New arrivals", 5 images) and waits for its grid. */
    private GridView openSecondFolder(GalleryActivity activity) {
        RecyclerView list = activity.findViewById(R.id.gallery_folder_rec_view);
        list.getChildAt(1).performClick();
        // The card fragment is added after the click and its grid fills later, so the test waits
        // for both the grid and its five children.
        waitFor("folder card", () -> activity.findViewById(R.id.folder_card_grid) != null
                && ((GridView) activity.findViewById(R.id.folder_card_grid)).getChildCount() == 5);
        return activity.findViewById(R.id.folder_card_grid);
    }

    @Test
    public void folderListShowsServerFoldersAndErrorToast() {
        RecyclerView list = openGallery().findViewById(R.id.gallery_folder_rec_view);
        assertEquals("Shop floor",
                ((TextView) list.getChildAt(0).findViewById(R.id.gallery_folder_name)).getText().toString());
        assertEquals("Goods that came in this month",
                ((TextView) list.getChildAt(1).findViewById(R.id.gallery_folder_description)).getText().toString());

        // Clears the cache and removes the gallery from the server. A new activity then has to
        // ask, gets NO_GALLERY and shows it as the error toast.
        GalleryManager.destroyGallery();
        JsonElement gallery = server.data.remove("gallery");
        try {
            Robolectric.setupActivity(GalleryActivity.class);
            waitFor("error toast", () -> "ERROR!!! NO_GALLERY".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Put back even if the wait fails, since later tests read the same server data.
            server.data.add("gallery", gallery);
        }
    }

    @Test
    public void aFolderWithoutCoverInARecycledRowOpensItselfAndShowsNoCover() {
        JsonArray folders = server.data.getAsJsonObject("gallery").getAsJsonArray("folders");
        // A copy of the three original folders is kept to restore the list afterwards.
        JsonArray shown = folders.deepCopy();
        // Adds folders 4 to 12 with the first folder's cover and no images. That gives twelve
        // rows, enough that reaching the last needs scrolling and later rows reuse the views of
        // earlier ones.
        for (int i = 4; i <= 12; i++) {
            JsonObject folder = new JsonObject();
            folder.addProperty("id", String.valueOf(i));
            folder.addProperty("name", "Folder " + i);
            folder.addProperty("description", "Folder " + i);
            folder.add("mainImage", folders.get(0).getAsJsonObject().get("mainImage"));
            folder.add("images", new JsonArray());
            folders.add(folder);
        }
        // Index 11 is folder 12, the last one, and it alone loses its cover.
        folders.get(11).getAsJsonObject().remove("mainImage");
        try {
            GalleryActivity activity = Robolectric.setupActivity(GalleryActivity.class);
            RecyclerView list = activity.findViewById(R.id.gallery_folder_rec_view);
            // Waits for the first cover, so recycled views carry a drawable that row 11 must not
            // keep.
            waitFor("covers", () -> list.getChildCount() > 0 && ((ImageView) list.getChildAt(0)
                    .findViewById(R.id.gallery_folder_image_view)).getDrawable() != null);
            waitFor("last row", () -> {
                // Scrolls 50 pixels per poll until position 11 has a bound view holder.
                list.scrollBy(0, 50);
                return list.findViewHolderForAdapterPosition(11) != null;
            });
            View row = list.findViewHolderForAdapterPosition(11).itemView;
            // A coverless folder must clear the recycled image instead of showing another folder's
            // cover.
            assertNull(((ImageView) row.findViewById(R.id.gallery_folder_image_view)).getDrawable());
            row.performClick();
            waitFor("folder card", () -> activity.findViewById(R.id.folder_card_description) != null);
            // The card shows folder 12's own description, so the click used the folder bound last,
            // not the one the view first held.
            assertEquals("Folder 12",
                    ((TextView) activity.findViewById(R.id.folder_card_description)).getText().toString());
        } finally {
            server.data.getAsJsonObject("gallery").add("folders", shown);
        }
    }

    @Test
    public void folderCardShowsDescriptionAndImageGrid() {
        GalleryActivity activity = openGallery();
        GridView grid = openSecondFolder(activity);
        assertEquals("Goods that came in this month",
                ((TextView) activity.findViewById(R.id.folder_card_description)).getText().toString());
        assertEquals(5, grid.getAdapter().getCount());
    }

    @Test
    public void aRecreationKeepsTheFolderListAndTheOpenCard() {
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class).setup();
        // The first recreate happens before the rows are awaited, so the list must load in the
        // recreated activity.
        RecyclerView list = controller.recreate().get().findViewById(R.id.gallery_folder_rec_view);
        waitFor("folder rows", () -> list.getChildCount() == 3);
        openSecondFolder(controller.get());
        // Recreating with the card open brings the card back with its five images from the cached
        // gallery.
        GalleryActivity turned = controller.recreate().get();
        waitFor("folder card again", () -> turned.findViewById(R.id.folder_card_grid) != null
                && ((GridView) turned.findViewById(R.id.folder_card_grid)).getChildCount() == 5);

        // Recreated after a process restart: the card stays empty, Back shows the folders again.
        GalleryManager.destroyGallery();
        GalleryActivity restarted = controller.recreate().get();
        // With the cache gone, the restored card has nothing to show and stays at zero items.
        assertEquals(0, ((GridView) restarted.findViewById(R.id.folder_card_grid)).getCount());
        // Popping the card brings back the folder list, which loads its three folders again.
        restarted.getFragmentManager().popBackStackImmediate();
        waitFor("folder rows again", () -> restarted.findViewById(R.id.gallery_folder_rec_view) != null
                && ((RecyclerView) restarted.findViewById(R.id.gallery_folder_rec_view)).getChildCount() == 3);
    }

    @Test
    public void aCardLeftBeforeItsImagesFailToLoadDropsTheMessage() {
        GalleryActivity activity = openGallery();
        // The gallery is taken off the server after the list has loaded, so both the card's image
        // request and the list's new folder request fail.
        JsonElement gallery = server.data.remove("gallery");
        try {
            RecyclerView list = activity.findViewById(R.id.gallery_folder_rec_view);
            list.getChildAt(1).performClick();
            // Running pending transactions adds the card now, so it sends its request before Back
            // removes it.
            activity.getFragmentManager().executePendingTransactions();
            activity.getFragmentManager().popBackStackImmediate(); // Back before the answer
            // The list, shown again, asks for the folders after the card asked for its images.
            waitFor("list error", () -> "ERROR!!! NO_GALLERY".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.data.add("gallery", gallery);
        }
    }

    @Test
    public void fullScreenPagerOpensOnTappedImage() {
        GalleryActivity activity = openGallery();
        GridView grid = openSecondFolder(activity);
        // Clicks position 3 with id 3; the started intent must point at FullImageActivity.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullImageActivity.class.getName(), next.getComponent().getClassName());

        // The full-screen activity is built from that intent, so the pager gets the folder's five
        // images and opens at position 3.
        FullImageActivity full = Robolectric.buildActivity(FullImageActivity.class, next).setup().get();
        ViewPager pager = full.findViewById(R.id.photo_view_pager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());
        assertTrue(pager.getChildAt(0) instanceof PhotoView);

        // Reopened after the process was restarted: no folders are loaded, the pager stays empty.
        GalleryManager.destroyGallery();
        // The same intent after a cache reset finds no folders, so the pager has no pages.
        FullImageActivity restarted = Robolectric.buildActivity(FullImageActivity.class, next).setup().get();
        assertEquals(0, ((ViewPager) restarted.findViewById(R.id.photo_view_pager)).getAdapter().getCount());
    }

    @Test
    public void backAtFolderListLeavesGalleryAndDropsCache() {
        // Robolectric's onBackPressed only finishes, so this checks GalleryActivity's own choice.
        GalleryActivity withCard = openGallery();
        openSecondFolder(withCard);
        // Kept to compare identity: Back with a card open must leave the cached gallery in place.
        GalleryManager manager = GalleryManager.getInstance();
        withCard.onBackPressed();
        assertSame(manager, GalleryManager.getInstance());

        GalleryActivity activity = openGallery();
        // At the folder list, Back finishes the activity and replaces the manager with a new one
        // whose gallery has no folders.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNotSame(manager, GalleryManager.getInstance());
        assertTrue(GalleryManager.getInstance().getGallery().getGalleryFolders().isEmpty());
    }
}
