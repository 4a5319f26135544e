/*
 * Tests the cart screen, cart persistence and checkout under Robolectric with the TestSupport
 * server. cartWith saves product id and quantity pairs through a fresh OrderManager, then
 * restart() mimics a relaunch, so each test sees the cart as the app would after starting again,
 * with names and prices filled in on restore. Checkout tests first open the catalogue so its
 * basket answer fills CheckoutInfo's delivery and payment methods. They then drive the choice
 * dialogs, text fields and send button, and check the toasts, the cart and the orders the server
 * recorded.
 */
package com.talrafen.estore.catalog;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talrafen.estore.EstoreApplication;
import com.talrafen.estore.R;
import com.talrafen.estore.TestSupport;
import com.talrafen.estore.catalog.cart.model.OrderManager;
import com.talrafen.estore.catalog.cart.model.ProductOrder;
import com.talrafen.estore.catalog.rest.models.catalog.CatalogueProduct;
import com.talrafen.estore.catalog.rest.models.checkout.DeliveryMethod;
import com.talrafen.estore.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static com.talrafen.estore.catalog.CatalogueTest.names;
import static com.talrafen.estore.catalog.CatalogueTest.newProcessCart;
import static com.talrafen.estore.catalog.CatalogueTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CartCheckoutTest {

    /** What EstoreApplication.onCreate does for the cart in a new process. */
    static void restart() throws Exception {
        // newProcessCart first drains the old manager's executor, so no earlier save lands after
        // the new instance loads. initCache's load completes later, which is why the wait on
        // isLoadedFromCache follows.
        newProcessCart().initCache();
        TestSupport.waitFor("cart cache", () -> OrderManager.getInstance().isLoadedFromCache());
    }

    /** A saved cart of (product id, quantity) pairs, restored as at the app's start. */
    static void cartWith(Object... idQty) throws Exception {
        // Arguments alternate a String id and an Integer quantity; an odd count or other types end
        // in an exception.
        OrderManager cart = newProcessCart();
        for (int i = 0; i < idQty.length; i += 2) {
            // Each product carries only its id, so the names and prices seen on screen come from
            // the restore, not from here.
            CatalogueProduct product = new CatalogueProduct();
            product.setId((String) idQty[i]);
            cart.addOrder(new ProductOrder(product, (Integer) idQty[i + 1]));
        }
        // restart's newProcessCart waits for the executor that runs this save, so the save has
        // finished before the new manager loads it.
        cart.saveChanges();
        restart();
    }

    @Before
    public void setUp() {
        // Each test has the server before any activity reaches it; tests that need checkout data
        // still go through CatalogueTest.open.
        TestSupport.server();
    }

    @Test
    public void cartScreenChangesQuantitiesTotalAndClears() throws Exception {
        // Row 0 is the phone case at 12 USD, so p111 × 2 is 24 and p302 must cost 46 − 24 = 22.
        cartWith("p111", 2, "p302", 1);
        CartActivity activity = Robolectric.setupActivity(CartActivity.class);
        RecyclerView list = activity.findViewById(R.id.cart_products);
        TestSupport.waitFor("rows", () -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("Phone case", "Stars and planets"), names(list, R.id.product_name));
        assertEquals("12 USD", text(list.getChildAt(0), R.id.product_price));
        assertEquals("Total: 46 USD", text(activity, R.id.total_price));

        // Incrementing row 0 gives 3 × 12 = 36. Decrementing row 1 at quantity 1 leaves it at 1,
        // so the total becomes 36 + 22 = 58.
        list.getChildAt(0).findViewById(R.id.btn_qty_inc).performClick();
        assertEquals("3", text(list.getChildAt(0), R.id.product_qty));
        list.getChildAt(1).findViewById(R.id.btn_qty_dec).performClick();
        assertEquals("1", text(list.getChildAt(1), R.id.product_qty));
        assertEquals("Total: 58 USD", text(activity, R.id.total_price));
        // Deleting row 1 drops its 22, leaving 36.
        list.getChildAt(1).findViewById(R.id.btn_delete_cart_item).performClick();
        assertEquals("Total: 36 USD", text(activity, R.id.total_price));

        // Clearing empties the manager, opens the catalogue and finishes the cart screen.
        shadowOf(activity).clickMenuItem(R.id.action_clear);
        assertFalse(OrderManager.getInstance().hasOrders());
        assertEquals(CatalogueActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A cart screen opened with no orders toasts and finishes at once.
        CartActivity empty = Robolectric.setupActivity(CartActivity.class);
        assertEquals("The cart is empty", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
    }

    @Test
    public void tapsOnARowBeingRemovedChangeNothing() throws Exception {
        cartWith("p111", 2, "p302", 1);
        CartActivity activity = Robolectric.setupActivity(CartActivity.class);
        RecyclerView list = activity.findViewById(R.id.cart_products);
        TestSupport.waitFor("rows", () -> list.getChildCount() == 2);
        // Keeps the row view after its delete click, so the following clicks hit a holder whose
        // order is already gone.
        View removed = list.getChildAt(0);
        removed.findViewById(R.id.btn_delete_cart_item).performClick();
        removed.findViewById(R.id.btn_delete_cart_item).performClick();
        removed.findViewById(R.id.btn_qty_inc).performClick();
        // Only the first delete counts: one order remains, p302 at its 22 USD.
        assertEquals(1, OrderManager.getInstance().ordersCount());
        assertEquals("Stars and planets", OrderManager.getInstance().getOrder(0).getProduct().getName());
        assertEquals("Total: 22 USD", text(activity, R.id.total_price));
    }

    @Test
    public void offlineClearingTheCartEmptiesItWithoutCrashing() throws Exception {
        cartWith("p111", 2);
        // Even with the server unreachable, clearing must empty the cart and close the screen.
        TestSupport.offline();
        CartActivity activity = Robolectric.setupActivity(CartActivity.class);
        shadowOf(activity).clickMenuItem(R.id.action_clear);
        assertFalse(OrderManager.getInstance().hasOrders());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cartIsSavedOnPauseAndRestoredFromTheServerInANewProcess() throws Exception {
        // Starts from an empty manager, so the only order is the one added on the product page.
        newProcessCart();
        ActivityController<CatalogueActivity> controller = Robolectric.buildActivity(CatalogueActivity.class).setup();
        CatalogueActivity catalogue = controller.get();
        // The isCartEnable preference appears once the basket answer arrives, so the product page
        // has its add button.
        TestSupport.waitFor("basket", () -> catalogue.getSharedPreferences("catalogue_shared_prefs", 0).contains("isCartEnable"));
        View page = CatalogueTest.openProduct(catalogue, "USB-C charger", "Phones", "Accessories");
        page.findViewById(R.id.btn_qty_inc).performClick();
        page.findViewById(R.id.btn_add_to_cart).performClick();
        // The test relies on this pause to save the cart before the simulated restart.
        controller.pause();

        restart();
        CartActivity cart = Robolectric.setupActivity(CartActivity.class);
        RecyclerView list = cart.findViewById(R.id.cart_products);
        TestSupport.waitFor("rows", () -> list.getChildCount() == 1);
        assertEquals("USB-C charger", text(list.getChildAt(0), R.id.product_name));
        assertEquals("2", text(list.getChildAt(0), R.id.product_qty));
        // The quantity of 2 set on the page survives the restart, and 39.98 is two chargers at
        // 19.99 each.
        assertEquals("Total: 39.98 USD", text(cart, R.id.total_price));
    }

    @Test
    public void aSecondInitCacheDoesNotLoadTheSavedCartAgain() throws Exception {
        // cartWith leaves one saved order, p111 × 2.
        cartWith("p111", 2);
        OrderManager cart = newProcessCart();
        // Calling initCache twice on the same fresh manager must load the saved cart only once, so
        // the count stays at that single order.
        cart.initCache();
        cart.initCache();
        newProcessCart(); // both calls' work done
        assertEquals(1, cart.ordersCount());
    }

    @Test
    public void aFailedCartRefreshSaysSoAndKeepsTheSavedCart() throws Exception {
        cartWith("p111", 2);
        // The flag makes the server fail the refresh that restores the cart; finally resets it so
        // later tests restore normally.
        TestSupport.server().catalog.failCartRefresh = true;
        try {
            newProcessCart().initCache();
            // A cart screen opened while the refresh fails toasts "Could not load data" and
            // finishes, and one opened afterwards also finishes.
            CartActivity waiting = Robolectric.setupActivity(CartActivity.class);
            TestSupport.waitFor("message", () -> "Could not load data".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            assertTrue(waiting.isFinishing());
            assertTrue(Robolectric.setupActivity(CartActivity.class).isFinishing());
        } finally {
            TestSupport.server().catalog.failCartRefresh = false;
        }
        // Once the server works again, a restart still finds the one saved order, so the failed
        // refresh did not overwrite the saved cart.
        restart();
        assertEquals(1, OrderManager.getInstance().ordersCount());
    }

    private static AlertDialog choose(CheckoutActivity activity, int button, String item) {
        activity.findViewById(button).performClick();
        // Idling the main looper lets the choice dialog show before getLatestAlertDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The item is clicked at the index of its label, so a label missing from the list gives
        // index -1.
        shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf(item));
        return dialog;
    }

    private static void type(CheckoutActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void send(CheckoutActivity activity) {
        // Each send either toasts the first missing field or sends the order.
        activity.findViewById(R.id.btn_send_order).performClick();
    }

    /** The catalogue's basket check hands the shop's delivery/payment methods over; then a restored cart. */
    private static CheckoutActivity checkout(Object... idQty) throws Exception {
        // Opening the catalogue fills CheckoutInfo's delivery and payment lists, which
        // CheckoutActivity reads, together with the restored cart, when it starts.
        CatalogueTest.open();
        cartWith(idQty);
        return Robolectric.setupActivity(CheckoutActivity.class);
    }

    @Test
    public void checkoutAsksForNameThenPhoneThenCourierAddress() throws Exception {
        CheckoutActivity activity = checkout("p112", 1);
        // Pickup is preselected, so no address is needed yet.
        assertEquals("Pickup", text(activity, R.id.btn_delivery));
        // Validation runs name, then phone, then address.
        send(activity);
        assertEquals("Enter your name", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.customer_name, "Ann");
        send(activity);
        assertEquals("Enter your phone", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.customer_tel, "5551234");
        // Choosing Courier shows the address block, and from then on the address is required.
        choose(activity, R.id.btn_delivery, "Courier");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.address_toggling_block).getVisibility());
        send(activity);
        assertEquals("Enter the delivery address", ShadowToast.getTextOfLatestToast());
        // Refused sends leave the cart untouched.
        assertEquals(1, OrderManager.getInstance().ordersCount());
    }

    @Test
    public void aPresetCourierAsksForTheAddressAtOnce() throws Exception {
        CatalogueTest.open();
        List<DeliveryMethod> methods = new ArrayList<>(CheckoutInfo.getDeliveryMethodList());
        methods.sort(Comparator.comparingInt(DeliveryMethod::getMethod)); // the courier (0) first
        // With the courier first in CheckoutInfo, the screen preselects it on start, so the
        // address block is shown and required without any choice.
        CheckoutInfo.setDeliveryMethodList(methods);
        cartWith("p112", 1);
        CheckoutActivity activity = Robolectric.setupActivity(CheckoutActivity.class);
        assertEquals("Courier", text(activity, R.id.btn_delivery));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.address_toggling_block).getVisibility());
        type(activity, R.id.customer_name, "Ann");
        type(activity, R.id.customer_tel, "5551234");
        send(activity);
        assertEquals("Enter the delivery address", ShadowToast.getTextOfLatestToast());
        assertEquals(1, OrderManager.getInstance().ordersCount());
    }

    @Test
    public void anOpenChoiceDialogClosesWhenTheScreenIsRecreated() throws Exception {
        CatalogueTest.open();
        cartWith("p112", 1);
        ActivityController<CheckoutActivity> controller = Robolectric.buildActivity(CheckoutActivity.class).setup();
        // The delivery dialog is open when recreate() rebuilds the screen. The later choice goes
        // through the latest dialog, which must belong to the new activity for the button's label
        // to change.
        controller.get().findViewById(R.id.btn_delivery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        choose(controller.get(), R.id.btn_delivery, "Courier");
        assertEquals("Courier", text(controller.get(), R.id.btn_delivery));
    }

    @Test
    public void checkoutSendsTheOrderToTheShopAndReturnsToTheMainScreen() throws Exception {
        // The app email becomes the order's recipient, checked as the "to" field below.
        EstoreApplication.setAppEmail("orders@demo-shop.example");
        CheckoutActivity activity = checkout("p112", 2, "p302", 1);
        AlertDialog delivery = choose(activity, R.id.btn_delivery, "Courier");
        // The dialog lists the delivery methods in CheckoutInfo's order.
        assertEquals(Arrays.asList("Pickup", "Courier", "Post office"), Arrays.asList(shadowOf(delivery).getItems()));
        choose(activity, R.id.btn_payment, "Bank transfer");
        type(activity, R.id.customer_name, "Boris Checkout");
        type(activity, R.id.customer_tel, "5550001");
        type(activity, R.id.customer_address, "1 Main St");
        send(activity);
        TestSupport.waitFor("order sent", () -> "Order sent".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // The server keeps every order it receives; the loop picks the one carrying this test's
        // customer name.
        JsonObject order = null;
        for (JsonObject o : TestSupport.server().catalog.orders) {
            if (o.toString().contains("Boris Checkout")) order = o;
        }
        assertEquals("orders@demo-shop.example", order.get("to").getAsString());
        JsonObject client = order.getAsJsonObject("order").getAsJsonObject("clientInfo");
        assertEquals("1 Main St", client.get("deliveryAddr").getAsString());
        assertEquals("Courier", client.get("deliveryMethod").getAsString());
        assertEquals("Bank transfer", client.get("paymentMethod").getAsString());
        JsonObject products = order.getAsJsonObject("order").getAsJsonObject("productInfo");
        assertEquals(2, products.getAsJsonArray("products").size());
        // 61.98 is two p112 plus one p302, and the cart totals above put p302 at 22 USD, so each
        // p112 costs 19.99.
        assertEquals(61.98, products.get("totalPrice").getAsDouble(), 1e-9);
        // A sent order empties the cart and returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP
        // set.
        assertFalse(OrderManager.getInstance().hasOrders());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void aServerFailureKeepsTheCartAndSaysNotSent() throws Exception {
        EstoreApplication.setAppEmail(null); // the server refuses an order mail without a recipient
        CheckoutActivity activity = checkout("p112", 1);
        type(activity, R.id.customer_name, "Cora");
        type(activity, R.id.customer_tel, "5550002");
        send(activity);
        TestSupport.waitFor("failure", () -> "The order was not sent".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The failed send keeps the single order in the cart.
        assertEquals(1, OrderManager.getInstance().ordersCount());
    }
}
