/*
 * Drives the catalogue screen under Robolectric: category paging and drilling down, the product
 * grid, search, the product page with its picture flipper and share action, and the add-to-cart
 * rules. CartCheckoutTest also uses the helpers here. newProcessCart swaps OrderManager's
 * singleton by reflection to mimic a new process, and open() launches the catalogue and waits for
 * the basket answer. tapCategory and openProduct navigate by the visible row names that names()
 * reads. Tests that alter the server's catalogue data or failure flags restore them in finally
 * blocks.
 */
package com.talrafen.estore.catalog;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrafen.estore.R;
import com.talrafen.estore.TestSupport;
import com.talrafen.estore.catalog.cart.model.OrderManager;
import com.talrafen.estore.custom_flipper.CustomViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    /**
     * Holds the activity under test; it is replaced whenever a test opens the catalogue again.
     */
    private CatalogueActivity activity;

    @Before
    public void setUp() throws Exception {
        // Every test starts with an empty manager, so orders from earlier tests don't show up.
        newProcessCart();
        // isCartEnabled is static and survives between tests; it is reset so the cart turns on
        // only when this test's basket answer arrives.
        CatalogueActivity.isCartEnabled = false;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // Searches the window's decor view rather than the content view, so views anywhere in the
        // window are found.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Ends the cart of the "old process" (its pending saves done) and puts a new, unloaded one in its place. */
    static OrderManager newProcessCart() throws Exception {
        // Both fields are private, hence the reflection; ourInstance is static, so get(null) reads
        // the current singleton.
        Field instance = OrderManager.class.getDeclaredField("ourInstance");
        Field executor = OrderManager.class.getDeclaredField("executor");
        instance.setAccessible(true);
        executor.setAccessible(true);
        ExecutorService old = (ExecutorService) executor.get(instance.get(null));
        // Shutting down and awaiting the old executor lets queued saves and loads finish before
        // the singleton is replaced, so none of them runs after the swap.
        old.shutdown();
        old.awaitTermination(20, TimeUnit.SECONDS);
        // The private constructor makes an unloaded manager, and getInstance returns it because
        // the static field now holds it.
        Constructor<OrderManager> create = OrderManager.class.getDeclaredConstructor();
        create.setAccessible(true);
        instance.set(null, create.newInstance());
        return OrderManager.getInstance();
    }

    static CatalogueActivity open() {
        TestSupport.server();
        CatalogueActivity activity = Robolectric.setupActivity(CatalogueActivity.class);
        // The isCartEnable preference is written once the basket answer has been handled, which
        // callers rely on before they touch the cart or checkout.
        TestSupport.waitFor("basket answer", () -> activity.getSharedPreferences("catalogue_shared_prefs", 0)
                .contains("isCartEnable"));
        return activity;
    }

    static List<String> names(View list, int id) {
        List<String> names = new ArrayList<>();
        // A null or non-group view yields an empty list, which lets waitFor poll before a list
        // exists. Only attached children are read, so rows scrolled out of view aren't listed.
        for (int i = 0; list instanceof ViewGroup && i < ((ViewGroup) list).getChildCount(); i++) {
            names.add(text(((ViewGroup) list).getChildAt(i), id));
        }
        return names;
    }

    static void tapCategory(CatalogueActivity activity, String name) {
        // Categories arrive asynchronously, so the tap waits until the name is among the attached
        // rows, then clicks the child at that name's index.
        TestSupport.waitFor(name, () -> names(activity.findViewById(R.id.category_list), R.id.category_name).contains(name));
        RecyclerView list = activity.findViewById(R.id.category_list);
        list.getChildAt(names(list, R.id.category_name).indexOf(name)).performClick();
    }

    /** Taps through the categories, then the product in the grid; returns the product page. */
    static View openProduct(CatalogueActivity activity, String name, String... categories) {
        // Each category tap replaces the list with that category's children, so the path is given
        // from the top, e.g. Phones then Accessories.
        for (String category : categories) {
            tapCategory(activity, category);
        }
        TestSupport.waitFor(name, () -> names(activity.findViewById(R.id.product_root), R.id.product_name).contains(name));
        GridView grid = activity.findViewById(R.id.product_root);
        int i = names(grid, R.id.product_name).indexOf(name);
        // Position and id are both i, the item's index among the attached grid children.
        grid.performItemClick(grid.getChildAt(i), i, i);
        // The page is open once the grid is gone and the product container has taken its place.
        TestSupport.waitFor("page of " + name, () -> activity.findViewById(R.id.product_root) == null
                && activity.findViewById(R.id.product_container) != null);
        return activity.findViewById(R.id.product_container);
    }

    @Test
    public void categoriesLoadByPagesAndOpenChildrenThenProducts() {
        activity = open();
        RecyclerView list = activity.findViewById(R.id.category_list);
        // The first request fills 30 categories; scrolling to the last one asks for the next page,
        // which adds 5 to reach 35.
        TestSupport.waitFor("first page", () -> list.getAdapter().getItemCount() == 30);
        list.scrollToPosition(29);
        TestSupport.waitFor("second page", () -> list.getAdapter().getItemCount() == 35);
        list.scrollToPosition(34);
        TestSupport.waitFor("last row", () -> names(list, R.id.category_name).contains("Flowers"));
        // Flowers is the last of the 35, and the count staying at 35 shows that no further page
        // arrived.
        assertEquals(35, list.getAdapter().getItemCount());
        // Scrolling back to the top makes Phones an attached row again, since tapCategory sees
        // only attached rows.
        list.scrollToPosition(0);

        tapCategory(activity, "Phones");
        TestSupport.waitFor("children", () -> Arrays.asList("Smartphones", "Accessories")
                .equals(names(activity.findViewById(R.id.category_list), R.id.category_name)));
        tapCategory(activity, "Accessories");
        TestSupport.waitFor("products", () -> Arrays.asList("Phone case", "USB-C charger")
                .equals(names(activity.findViewById(R.id.product_root), R.id.product_name)));
    }

    @Test
    public void scrollingWhileAPageLoadsAsksForItOnce() {
        activity = open();
        RecyclerView list = activity.findViewById(R.id.category_list);
        TestSupport.waitFor("first page", () -> list.getAdapter().getItemCount() == 30);
        // Scrolling far down reaches the end of the first page, and the small back-and-forth fires
        // more scroll callbacks while that page is still loading.
        list.scrollBy(0, 100000);
        list.scrollBy(0, -1);
        list.scrollBy(0, 1);
        TestSupport.waitFor("second page", () -> list.getAdapter().getItemCount() >= 35);
        // Waits one more second for any late answers; a count still at 35 shows the second page
        // was added only once.
        long end = System.currentTimeMillis() + 1000;
        TestSupport.waitFor("late answers", () -> System.currentTimeMillis() > end);
        assertEquals(35, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedCategoryRequestSaysSoAndStopsTheSpinner() {
        // Makes the category request fail; finally resets the flag for later tests.
        TestSupport.server().catalog.failCatalogue = true;
        try {
            activity = open();
            TestSupport.waitFor("message", () -> "Could not load data".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            // The swipe-refresh spinner must be stopped after the failure.
            assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.category_list_swipe_refresh)).isRefreshing());
        } finally {
            TestSupport.server().catalog.failCatalogue = false;
        }
    }

    @Test
    public void productGridShowsPriceAndStock() {
        activity = open();
        tapCategory(activity, "Laptops");
        TestSupport.waitFor("products", () -> names(activity.findViewById(R.id.product_root), R.id.product_name).size() == 2);
        GridView grid = activity.findViewById(R.id.product_root);
        // Whole prices show a thousands separator and no decimals, while fractional ones show two
        // decimals, as 1,299 and 899.50.
        assertEquals("1,299 USD", text(grid.getChildAt(0), R.id.product_price));
        assertEquals("In stock", text(grid.getChildAt(0), R.id.product_in_stock));
        assertEquals("899.50 USD", text(grid.getChildAt(1), R.id.product_price));
        assertEquals("Out of stock", text(grid.getChildAt(1), R.id.product_in_stock));
    }

    @Test
    public void searchShowsMatchesOrTheEmptyMessage() {
        activity = open();
        activity.findViewById(R.id.action_search).performClick();
        SearchView search = activity.findViewById(R.id.action_search);
        // The upper-case query matches names containing "phone" in any case: four products, in the
        // order asserted.
        search.setQuery("PHONE", true);
        TestSupport.waitFor("matches", () -> names(activity.findViewById(R.id.product_root), R.id.product_name).size() == 4);
        assertEquals(Arrays.asList("Nova X smartphone", "Pixelon 7 smartphone", "Brick classic phone", "Phone case"),
                names(activity.findViewById(R.id.product_root), R.id.product_name));

        search.setQuery("teapot", true);
        TestSupport.waitFor("empty message", () -> "Nothing found".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void leavingTheCatalogueBeforeASearchAnswersDoesNotCrash() {
        TestSupport.server();
        ActivityController<CatalogueActivity> controller = Robolectric.buildActivity(CatalogueActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.action_search).performClick();
        ((SearchView) activity.findViewById(R.id.action_search)).setQuery("teapot", true);
        // Running pending fragment transactions puts the results screen in place before the
        // activity is paused, stopped and destroyed. The one-second wait lets the search answer
        // arrive afterwards, and the test passes as long as nothing throws.
        activity.getFragmentManager().executePendingTransactions(); // the results screen is shown
        controller.pause().stop().destroy();
        long end = System.currentTimeMillis() + 1000;
        TestSupport.waitFor("the answer", () -> System.currentTimeMillis() > end);
    }

    @Test
    public void offlineASearchShowsNothingAndDoesNotCrash() {
        TestSupport.offline();
        activity = Robolectric.setupActivity(CatalogueActivity.class);
        activity.findViewById(R.id.action_search).performClick();
        ((SearchView) activity.findViewById(R.id.action_search)).setQuery("phone", true);
        // Offline, no results grid is shown.
        assertNull(activity.findViewById(R.id.product_root));
    }

    private static void fling(View view, float fromX, float toX) {
        // Builds a down, a move and an up at y = 100 within 20 ms, with meta state 0, so the
        // flipper sees a quick horizontal swipe.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void productPageShowsDetailsFlipsPicturesAndShares() {
        activity = open();
        View page = openProduct(activity, "Aero 14 laptop", "Laptops");
        assertEquals("Aero 14 laptop", text(page, R.id.product_name));
        assertEquals("1,299 USD", text(page, R.id.product_price));
        assertEquals("In stock", text(page, R.id.product_in_stock));
        assertEquals("14 inch, 16 GB RAM, 512 GB SSD.", text(page, R.id.product_desc));
        CustomViewFlipper pictures = page.findViewById(R.id.product_img);
        assertEquals(3, pictures.getChildCount());
        // Swiping from x 250 to 50 moves forward to the second of the three pictures, and the
        // reverse swipe goes back to the first.
        fling(pictures, 250, 50);
        assertEquals(1, pictures.getDisplayedChild());
        fling(pictures, 50, 250);
        assertEquals(0, pictures.getDisplayedChild());

        shadowOf(activity).clickMenuItem(R.id.action_share);
        // Sharing starts an ACTION_SEND intent whose text is the product's link.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://shop.example/product/p201", share.getStringExtra(Intent.EXTRA_TEXT));

        // A fresh open() replaces the activity, so the second product is reached from the
        // top-level categories.
        activity = open();
        openProduct(activity, "Cooking at home", "Books");
        shadowOf(activity).clickMenuItem(R.id.action_share);
        // Sharing a product without a link toasts instead of starting an activity.
        assertEquals("This product has no link to share", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void basketModuleTurnsTheCartOnOrLeavesItOff() {
        activity = open();
        // The cart menu item appears once the basket answer turns the cart on; the same answer
        // filled CheckoutInfo with 4 delivery and 3 payment methods.
        TestSupport.waitFor("cart item", () -> activity.findViewById(R.id.action_cart) != null);
        assertEquals(4, CheckoutInfo.getDeliveryMethodList().size());
        assertEquals(3, CheckoutInfo.getPaymentMethodList().size());
        activity.findViewById(R.id.action_cart).performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, openProduct(activity, "Aero 14 laptop", "Laptops").findViewById(R.id.btn_add_to_cart).getVisibility());

        // The static flag is still true from the first open, so it is reset before reopening
        // without a basket.
        CatalogueActivity.isCartEnabled = false;
        JsonObject catalog = TestSupport.server().data.getAsJsonObject("catalog");
        // Removing basket from the server's catalogue data gives the next answer no basket;
        // finally puts it back for later tests.
        JsonElement basket = catalog.remove("basket");
        try {
            activity = open();
            assertNull(activity.findViewById(R.id.action_cart));
            View page = openProduct(activity, "Aero 14 laptop", "Laptops");
            // Without a basket, the product page hides both the add button and the quantity
            // controls.
            assertEquals(View.GONE, page.findViewById(R.id.btn_add_to_cart).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.qty_container).getVisibility());
        } finally {
            catalog.add("basket", basket);
        }
    }

    @Test
    public void quantityNeverBelowOneAndAddingMergesByProduct() {
        activity = open();
        View page = openProduct(activity, "Phone case", "Phones", "Accessories");
        assertEquals("1", text(page, R.id.product_qty));
        // Decrementing at 1 keeps 1. The increment button and its surrounding container each add
        // one, giving 3.
        page.findViewById(R.id.btn_qty_dec).performClick();
        assertEquals("1", text(page, R.id.product_qty));
        page.findViewById(R.id.btn_qty_inc).performClick();
        page.findViewById(R.id.btn_gty_inc_container).performClick();
        assertEquals("3", text(page, R.id.product_qty));
        page.findViewById(R.id.btn_add_to_cart).performClick();
        assertEquals("Added to cart", ShadowToast.getTextOfLatestToast());
        // Decrementing 3 to 2 and adding again merges with the existing order, so the phone case
        // holds 3 + 2 = 5 in a single order.
        page.findViewById(R.id.btn_gty_dec_container).performClick();
        page.findViewById(R.id.btn_add_to_cart).performClick();
        OrderManager cart = OrderManager.getInstance();
        assertEquals(1, cart.ordersCount());
        assertEquals("Phone case", cart.getOrder(0).getProduct().getName());
        assertEquals(5, cart.getOrder(0).getQuantity());

        activity = open();
        // An out-of-stock product is not added: it toasts and the count stays at 1.
        openProduct(activity, "Slate 13 laptop", "Laptops").findViewById(R.id.btn_add_to_cart).performClick();
        assertEquals("This product is out of stock", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cart.ordersCount());
    }

    @Test
    public void aProductOfUnknownStockGoesIntoTheCart() {
        // The third category is Books, whose first product is the one opened below. Removing
        // inStock gives it an unknown stock that may still go into the cart, and finally restores
        // the field.
        JsonObject books = TestSupport.server().data.getAsJsonObject("catalog").getAsJsonArray("categories").get(2).getAsJsonObject();
        JsonObject book = books.getAsJsonArray("products").get(0).getAsJsonObject();
        JsonElement stock = book.remove("inStock");
        try {
            activity = open();
            openProduct(activity, "Cooking at home", "Books").findViewById(R.id.btn_add_to_cart).performClick();
            assertEquals("Added to cart", ShadowToast.getTextOfLatestToast());
            assertEquals("Cooking at home", OrderManager.getInstance().getOrder(0).getProduct().getName());
        } finally {
            book.add("inStock", stock);
        }
    }
}
