/*
 * Tests the main screen's start: a splash dialog while the app's data loads, then a menu of module
 * buttons three per row. holdServer blocks the stub server's single request thread on a latch so
 * the splash can be seen before any answer. Once the caller releases it, the five answers move the
 * splash progress to 5, and the splash stays for its minimum time. Other tests cover leaving or
 * returning during the splash, analytics and log contents, the fast-call permission flow, an
 * offline start and a failed logo request. Helpers read the menu by walking menuRoot's rows and
 * matching button labels.
 */
package com.talrafen.estore.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrafen.estore.EstoreApplication;
import com.talrafen.estore.R;
import com.talrafen.estore.TestSupport;
import com.talrafen.estore.info.InfoActivity;
import com.talrafen.estore.splash.SplashScreenDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static SplashScreenDialog splash(MainActivity activity) {
        // Null once the splash has been dismissed, which the waits below rely on.
        return (SplashScreenDialog) activity.getFragmentManager().findFragmentByTag(SplashScreenDialog.TAG);
    }

    /**
     * menuRoot holds row layouts. Their children, in order, are the buttons, read left to right
     * and top to bottom.
     */
    private static List<View> buttons(MainActivity activity) {
        List<View> buttons = new ArrayList<>();
        for (int i = 0; i < activity.menuRoot.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) activity.menuRoot.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                buttons.add(row.getChildAt(j));
            }
        }
        return buttons;
    }

    private static String label(View button) {
        return ((TextView) button.findViewById(R.id.btn_label)).getText().toString();
    }

    private static View button(MainActivity activity, String label) {
        for (View b : buttons(activity)) {
            if (label.equals(label(b))) return b;
        }
        // Throws rather than returning null, so a missing label fails the test at the lookup.
        throw new AssertionError("no button " + label);
    }

    /**
     * Holds the stub server's request thread (it answers one request at a time) until the returned
     * latch is released, so the app's requests wait while the splash comes up, as on a real network.
     */
    private static CountDownLatch holdServer() throws InterruptedException {
        ShopServer server = TestSupport.server();
        CountDownLatch entered = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        // The hold module signals entry, then blocks the request thread for up to 20 seconds until
        // released, and answers with server.ok(null).
        server.modules.put("hold", r -> {
            entered.countDown();
            release.await(20, TimeUnit.SECONDS);
            return server.ok(null);
        });
        // The request is sent from its own thread, since getResponseCode waits until the handler
        // returns. Failures are ignored because only the hold matters.
        new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + ShopServer.PORT
                        + "/estore/module/1").openConnection();
                c.setDoOutput(true);
                c.getOutputStream().write("{\"module\":\"hold\"}".getBytes(StandardCharsets.UTF_8));
                c.getResponseCode();
            } catch (IOException ignored) {
            }
        }).start();
        // Once the server thread is inside the handler, later requests queue behind it.
        assertTrue(entered.await(20, TimeUnit.SECONDS));
        // Removing the module now doesn't affect the call already blocked, and keeps later
        // requests from being held.
        server.modules.remove("hold");
        // The caller must count this latch down, or the server stays blocked for up to 20 seconds.
        return release;
    }

    /** Starts the app's main screen and waits until the splash is gone and the menu is built. */
    private static MainActivity start() {
        TestSupport.server();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor("menu", () -> splash(activity) == null && activity.menuRoot.getChildCount() > 0);
        return activity;
    }

    @Test
    public void startShowsSplashThenVisibleModulesInSortOrderThreePerRow() throws Exception {
        // Finds the gallery module by programName and hides it for this test; the finally block
        // makes it visible again.
        JsonObject gallery = null;
        for (JsonElement module : TestSupport.server().data.getAsJsonArray("modules")) {
            if ("gallery".equals(module.getAsJsonObject().get("programName").getAsString())) {
                gallery = module.getAsJsonObject();
            }
        }
        gallery.addProperty("isVisible", false);
        try {
            CountDownLatch release = holdServer();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The server is still held, so no answer has come yet and the splash must be up.
            assertTrue(splash(activity).isShowing());
            ProgressBar progress = splash(activity).getDialog().findViewById(R.id.progress_bar_splash_dialog);
            release.countDown();
            // Progress counts answers, and 5 means all of them have arrived.
            TestSupport.waitFor("all loaded", () -> progress.getProgress() == 5);
            assertTrue(splash(activity).isShowing()); // for at least 3 s
            TestSupport.waitFor("menu", () -> splash(activity) == null && activity.menuRoot.getChildCount() > 0);
            // The main screen must have logged a page view under the MoAnalytics tag.
            assertTrue(ShadowLog.getLogsForTag("MoAnalytics").stream().anyMatch(l -> l.msg.startsWith("page view: main ")));

            List<String> labels = new ArrayList<>();
            for (View b : buttons(activity)) {
                labels.add(label(b));
                // Each shown button must have its icon set.
                assertNotNull(((ImageView) b.findViewById(R.id.btn_icon)).getDrawable());
            }
            // the hidden gallery and basket, which has no button in the app, don't show
            assertEquals(Arrays.asList("Our goods", "Promotions", "Services", "Videos", "About us",
                    "Contacts", "Call me back", "Call the shop", "My profile"), labels);
            // Nine buttons at three per row make three full rows.
            assertEquals(3, activity.menuRoot.getChildCount());
            for (int i = 0; i < 3; i++) {
                assertEquals(3, ((ViewGroup) activity.menuRoot.getChildAt(i)).getChildCount());
            }

            button(activity, "About us").performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(InfoActivity.class.getName(), next.getComponent().getClassName());
            // The button passes its label to InfoActivity as activity_name.
            assertEquals("About us", next.getStringExtra("activity_name"));
        } finally {
            gallery.addProperty("isVisible", true);
        }
    }

    @Test
    public void requestsAndTheirTokensStayOutOfTheLog() {
        // A known token is stored so any log line carrying it can be found.
        RuntimeEnvironment.getApplication().getSharedPreferences("mo_reg_xml", Context.MODE_PRIVATE).edit()
                .putString("mo_reg_access_token", "token-kept-secret").commit();
        start();
        // String.valueOf turns a null message into text, so entries without a message don't break
        // the check.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> String.valueOf(l.msg).contains("token-kept-secret")));
    }

    /** Loads the main screen until all five answers are in, while the splash still keeps its 3 s. */
    private static ActivityController<MainActivity> loaded() throws InterruptedException {
        CountDownLatch release = holdServer();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        release.countDown();
        // The progress bar is read after release; loading goes on and the helper waits until it
        // reaches 5.
        ProgressBar progress = splash(controller.get()).getDialog().findViewById(R.id.progress_bar_splash_dialog);
        TestSupport.waitFor("all loaded", () -> progress.getProgress() == 5);
        controller.get().hideSplashScreenDialog(false); // as the end of the load does, before the user leaves
        return controller;
    }

    @Test
    public void splashEndsQuietlyWhenTheUserLeavesFirst() throws Exception {
        // One screen is stopped with saved state and one is destroyed, both before the splash's 3
        // s are over.
        ActivityController<MainActivity> left = loaded().pause().saveInstanceState(new Bundle()).stop();
        ActivityController<MainActivity> closed = loaded().pause().stop().destroy();
        // Four seconds outlast the splash's 3 s. The stopped screen must have dropped the splash,
        // and the destroyed one must stay destroyed without failing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(splash(left.get()));
        assertTrue(closed.get().isDestroyed());
    }

    @Test
    public void splashIsGoneWhenTheUserComesBackAfterTheLoad() throws Exception {
        CountDownLatch release = holdServer();
        // The screen is stopped before the server is released, so the load ends while the user is
        // away.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        release.countDown();
        TestSupport.waitFor("menu", () -> controller.get().menuRoot.getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Coming back after the splash time has run out must show no splash.
        controller.start().resume();
        assertNull(splash(controller.get()));
    }

    @Test
    public void logoFromServerIsShown() {
        MainActivity activity = start();
        // The logo image is awaited on its own until the view has a drawable.
        TestSupport.waitFor("logo", () -> activity.appLogo.getDrawable() != null);
    }

    @Test
    public void shopEmailComesFromEmailModule() {
        // Clearing the address first shows the value comes from this load, not from an earlier
        // test.
        EstoreApplication.setAppEmail(null);
        start();
        assertEquals("orders@demo-shop.example", EstoreApplication.getAppEmail());
    }

    @Test
    public void fastCallAsksPermissionThenDialsAndRejectsBadNumber() {
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        button(activity, "Call the shop").performClick();
        // Without the permission, the click asks for CALL_PHONE instead of calling.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        shadow.getNextStartedActivity(); // the permission dialog

        // The permission is granted in the shadow application before the result is delivered, so
        // the call the activity then makes is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        TestSupport.waitFor("call", () -> shadow.peekNextStartedActivity() != null);
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number from the server's shop data is dialed as a tel: URI.
        assertEquals(Uri.parse("tel:+74951234567"), call.getData());

        JsonObject shop = TestSupport.server().data.getAsJsonObject("shop");
        String phone = shop.get("phone").getAsString();
        // The phone is swapped after start, so the test relies on the click reading it from the
        // server again; 12-34 must fail the format check.
        shop.addProperty("phone", "12-34");
        try {
            button(activity, "Call the shop").performClick();
            String error = activity.getString(R.string.fast_call_number_format_error);
            TestSupport.waitFor("format error", () -> error.equals(ShadowToast.getTextOfLatestToast()));
            // No call intent may be started for the bad number.
            assertNull(shadow.getNextStartedActivity());
        } finally {
            shop.addProperty("phone", phone);
        }
    }

    @Test
    public void offlineScreenStaysVisible() {
        // With the network off the load fails. After 5 seconds there must be no splash, and the
        // net_error text must be the first child of the content view and visible.
        TestSupport.offline();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertNull(splash(activity));
        TextView content = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.net_error), content.getText().toString());
        assertTrue(content.isShown());
    }

    @Test
    public void serverErrorHidesSplashAndTellsTheUser() throws Exception {
        ShopServer server = TestSupport.server();
        // failLogo makes the logo request fail; it is reset in the finally block for later tests.
        server.main.failLogo = true;
        try {
            CountDownLatch release = holdServer();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The splash is up while the server is held, so the error arrives during it.
            assertTrue(splash(activity).isShowing());
            release.countDown();
            String error = activity.getString(R.string.data_loading_error);
            TestSupport.waitFor("error", () -> error.equals(ShadowToast.getTextOfLatestToast()));
            // After the error toast, the splash must be dismissed too.
            TestSupport.waitFor("splash hidden", () -> splash(activity) == null);
        } finally {
            server.main.failLogo = false;
        }
    }
}
