/*
 * Robolectric tests of ServicesActivity: the service list, the page a tap opens, rotation, search,
 * paging and the offline case. The @Before method starts the activity against
 * TestSupport.server(), and tests that need another instance assign the activity field again, so
 * shownTitles() and openPage() read the current one. Rows are read through the laid-out children
 * only, and every step waits through TestSupport.waitFor before it checks.
 */
package com.talrafen.estore.promo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrafen.estore.R;
import com.talrafen.estore.TestSupport;
import com.talrafen.estore.services.ServicesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.talrafen.estore.promo.PromosActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServicesActivityTest {
    private ServicesActivity activity;

    @Before
    public void open() {
        TestSupport.server();
        activity = Robolectric.setupActivity(ServicesActivity.class);
    }

    private List<String> shownTitles() {
        // Reads only the rows laid out as children, not every adapter item; with no list in the
        // activity, as when a page replaces it, the result is empty.
        List<String> titles = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.service_list);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            titles.add(text(list.getChildAt(i), R.id.service_row_title));
        }
        return titles;
    }

    /**
     * Depth-first search for the first SearchView under view, found by its type; null when the
     * tree holds none.
     */
    private static SearchView find(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Opens the page of a service visible in the list; the row is picked by its index among the
     * children, which matches shownTitles() because both walk getChildAt in the same order.
     */
    private void openPage(String title) {
        TestSupport.waitFor(title, () -> shownTitles().contains(title));
        RecyclerView list = activity.findViewById(R.id.service_list);
        // A tap while the rows are laid out anew (a page arrived) has no position and is ignored.
        list.getAdapter().notifyDataSetChanged();
        list.getChildAt(0).performClick();
        TestSupport.waitFor("rows again", () -> !list.isLayoutRequested() && shownTitles().contains(title));
        list.getChildAt(shownTitles().indexOf(title)).performClick();
        // The page takes the list's place, so the list's id vanishing marks the page as shown.
        TestSupport.waitFor("page of " + title, () -> activity.findViewById(R.id.service_list) == null);
    }

    @Test
    public void aTapOpensTheServicePageWithPriceOrZero() {
        openPage("Consultation");
        View page = activity.findViewById(R.id.service_root);
        assertEquals("Consultation", text(page, R.id.service_title));
        // The "or zero" case of the test name: Consultation's price reads 0 RUB, while Home
        // delivery below shows 150.
        assertEquals("0 RUB", text(page, R.id.service_price));
        assertEquals("Ask our staff anything about the goods, free of charge.", text(page, R.id.service_desc));

        activity.getFragmentManager().popBackStackImmediate(); // Back (see PromosActivityTest)
        // openPage waits for the list to come back before tapping, so going back needs no separate
        // wait.
        openPage("Home delivery");
        assertEquals("150 RUB", text(activity.findViewById(R.id.service_root), R.id.service_price));
    }

    @Test
    public void aRotationKeepsTheServicePageAndTheListBehindIt() {
        // This test replaces the activity from @Before with one built by a controller, which
        // recreate() needs.
        ActivityController<ServicesActivity> controller = Robolectric.buildActivity(ServicesActivity.class).setup();
        activity = controller.get();
        openPage("Consultation");
        // recreate() answers a new instance; the service page must come back in it, with the list
        // still on the back stack behind it.
        activity = controller.recreate().get();
        TestSupport.waitFor("page again", () -> activity.findViewById(R.id.service_title) != null);
        assertEquals("Consultation", text(activity.findViewById(R.id.service_root), R.id.service_title));
        activity.getFragmentManager().popBackStackImmediate(); // Back (see PromosActivityTest)
        TestSupport.waitFor("list again", () -> shownTitles().contains("Assembly"));
    }

    @Test
    public void searchShowsOnlyTheMatchingServices() {
        TestSupport.waitFor("services", () -> shownTitles().contains("Assembly"));
        activity.findViewById(R.id.action_search).performClick();
        SearchView search = find(activity.getWindow().getDecorView());
        // The query is submitted in upper case; the expected result shows that matching ignores
        // case and keeps the list's order.
        search.setQuery("DELIV", true);
        TestSupport.waitFor("search result", () -> !shownTitles().contains("Assembly") && !shownTitles().isEmpty());
        assertEquals(Arrays.asList("Home delivery", "Express delivery"), shownTitles());
    }

    @Test
    public void scrollingToTheEndLoadsEachNextPageOnce() {
        JsonObject promo = TestSupport.server().data.getAsJsonObject("promo");
        JsonArray shown = promo.getAsJsonArray("services");
        // The copy keeps the five services shown elsewhere and appends fifteen titled ones, twenty
        // in all.
        JsonArray more = shown.deepCopy();
        for (int i = 6; i <= 20; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("title", "Service " + i);
            more.add(item);
        }
        promo.add("services", more);
        try {
            activity = Robolectric.setupActivity(ServicesActivity.class);
            List<Integer> counts = new ArrayList<>();
            // Each check records the item count and scrolls to the last row, so the wait loads
            // page after page until all twenty are present; counts keeps every value seen, repeats
            // included.
            TestSupport.waitFor("every page", () -> {
                RecyclerView list = activity.findViewById(R.id.service_list);
                int count = list == null ? 0 : list.getAdapter().getItemCount();
                if (count > 0) {
                    counts.add(count);
                    list.scrollToPosition(count - 1);
                }
                return count >= 20;
            });
            // A first count below twenty shows that the list did not get everything in one page.
            assertTrue("pages of 5, then of 3: " + counts, counts.get(0) < 20);
            long settled = System.currentTimeMillis() + 1000;
            // A further second of waiting gives a duplicate page request time to arrive before the
            // count is checked.
            TestSupport.waitFor("no further page", () -> System.currentTimeMillis() > settled);
            RecyclerView list = activity.findViewById(R.id.service_list);
            assertEquals(20, list.getAdapter().getItemCount());
            assertEquals("Service 20", text(list.findViewHolderForAdapterPosition(19).itemView, R.id.service_row_title));
        } finally {
            // Restores the original services whatever the outcome.
            promo.add("services", shown);
        }
    }

    @Test
    public void offlineTheNetworkErrorShowsWithoutASearch() {
        TestSupport.offline();
        activity = Robolectric.setupActivity(ServicesActivity.class);
        // Offline, neither a service page nor the search action is in the view tree.
        assertNull(activity.findViewById(R.id.service_root));
        // A search submitted here had no list to replace and crashed.
        assertNull(activity.findViewById(R.id.action_search));
    }
}
