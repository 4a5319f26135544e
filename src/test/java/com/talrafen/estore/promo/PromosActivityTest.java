/*
 * Robolectric tests of the promo list and promo page against the server from TestSupport.server();
 * each step waits through TestSupport.waitFor for the adapter and the laid-out rows before it
 * acts. The list rows and the page share R.id.promo_title and R.id.promo_duration, so one text()
 * helper reads both, and the other test classes import it statically. The paging test widens the
 * server's promo data and puts the original array back in a finally block.
 */
package com.talrafen.estore.promo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrafen.estore.R;
import com.talrafen.estore.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PromosActivityTest {

    /**
     * Reads the text of a TextView under root; an id that is not found gives a
     * NullPointerException, and a view of another type gives a ClassCastException.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsPromosAndATapOpensThePromoPageUntilBack() {
        TestSupport.server();
        PromosActivity activity = Robolectric.setupActivity(PromosActivity.class);
        RecyclerView list = activity.findViewById(R.id.promo_list);
        // The server data holds three promos; the child count also makes sure rows are laid out
        // before one is tapped.
        TestSupport.waitFor("promos", () -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        // A tap while the rows are laid out anew (a page arrived) has no position and is ignored.
        list.getAdapter().notifyDataSetChanged();
        list.getChildAt(0).performClick();
        // isLayoutRequested() turns false once the pass started by notifyDataSetChanged has run,
        // so the next tap has a position.
        TestSupport.waitFor("rows again", () -> list.getChildCount() > 0 && !list.isLayoutRequested());
        View row = list.getChildAt(0);
        // The expected date is the fixed epoch value formatted in the JVM's default time zone with
        // the same dd.MM.yyyy pattern the row must show.
        String day = new SimpleDateFormat("dd.MM.yyyy").format(1488715200000L);
        assertEquals("Spring sale", text(row, R.id.promo_title));
        assertEquals(day, text(row, R.id.promo_duration));

        row.performClick();
        // The page takes the list's place in the activity, so the list's id disappearing and the
        // description appearing together mark it as shown.
        TestSupport.waitFor("promo page", () -> activity.findViewById(R.id.promo_desc) != null
                && activity.findViewById(R.id.promo_list) == null);
        View page = activity.findViewById(R.id.promos_container);
        assertEquals("Spring sale", text(page, R.id.promo_title));
        assertEquals(day, text(page, R.id.promo_duration));
        assertEquals("Twenty percent off every garden tool until the end of March.", text(page, R.id.promo_desc));

        // Back, as Activity.onBackPressed does it (Robolectric's shadow of it only finishes).
        activity.getFragmentManager().popBackStackImmediate();
        TestSupport.waitFor("list again", () -> activity.findViewById(R.id.promo_desc) == null
                && activity.findViewById(R.id.promo_list) != null);
    }

    @Test
    public void theListIsShownAgainAfterRotation() {
        TestSupport.server();
        ActivityController<PromosActivity> controller = Robolectric.buildActivity(PromosActivity.class).setup();
        TestSupport.waitFor("promos", () -> ((RecyclerView) controller.get().findViewById(R.id.promo_list))
                .getAdapter().getItemCount() == 3);
        // recreate() destroys the activity and builds a new one, as a rotation does;
        // controller.get() then answers the new one, so each check looks the list up again.
        controller.recreate();
        TestSupport.waitFor("promos again", () -> controller.get().findViewById(R.id.promo_list) != null
                && ((RecyclerView) controller.get().findViewById(R.id.promo_list)).getAdapter().getItemCount() == 3);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOnce() {
        JsonObject promo = TestSupport.server().data.getAsJsonObject("promo");
        JsonArray shown = promo.getAsJsonArray("promos");
        // The copy keeps the original three promos first and appends nine with titles only, twelve
        // in all, more than the ten of the first page.
        JsonArray more = shown.deepCopy();
        for (int i = 4; i <= 12; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("title", "Promo " + i);
            more.add(item);
        }
        promo.add("promos", more);
        try {
            PromosActivity activity = Robolectric.setupActivity(PromosActivity.class);
            RecyclerView list = activity.findViewById(R.id.promo_list);
            TestSupport.waitFor("first page", () -> list.getAdapter().getItemCount() == 10);
            TestSupport.waitFor("last row", () -> {
                // Each check scrolls another 100 pixels, so the wait itself drives the list down
                // until row 11, the twelfth, is bound.
                list.scrollBy(0, 100);
                return list.findViewHolderForAdapterPosition(11) != null;
            });
            assertEquals("Promo 12", text(list.findViewHolderForAdapterPosition(11).itemView, R.id.promo_title));
            // Exactly twelve: loading the same page a second time would add rows beyond the
            // server's twelve.
            assertEquals(12, list.getAdapter().getItemCount());
            // Rows reused from the first promos show no date for promos without one.
            for (int i = 0; i < list.getChildCount(); i++) {
                assertEquals("", text(list.getChildAt(i), R.id.promo_duration));
            }
        } finally {
            // Puts the original array back in the server data even when an assertion failed.
            promo.add("promos", shown);
        }
    }
}
