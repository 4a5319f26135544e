/*
 * Covers the info screen and behaviour shared by many screens. The info list shows blocks from the
 * server. Screens must start under a platform Material theme whose action bar has no up view.
 * Screens must also recover from a stale access token. For that, the token flow stores a token in
 * the app's shared preferences and lets the screen ask AuthActivity for confirmation. It then
 * registers a fresh user on the stub server, stores that user's token and answers the login with
 * result 202. Finally it waits for the screen's own loaded predicate.
 */
package com.talrafen.estore.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrafen.estore.R;
import com.talrafen.estore.TestSupport;
import com.talrafen.estore.auth.AuthActivity;
import com.talrafen.estore.auth.UserProfileActivity;
import com.talrafen.estore.callback.CallbackActivity;
import com.talrafen.estore.catalog.CartActivity;
import com.talrafen.estore.catalog.CatalogueActivity;
import com.talrafen.estore.info.InfoActivity;
import com.talrafen.estore.promo.PromosActivity;
import com.talrafen.estore.services.ServicesActivity;
import com.talrafen.estore.videos.VideosListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.function.Predicate;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    @Test
    public void showsTheInfoBlocks() {
        TestSupport.server();
        RecyclerView list = Robolectric.setupActivity(InfoActivity.class).findViewById(R.id.info_content_root);
        // Blocks load asynchronously, and all three rows must be laid out before row 1 can be
        // read.
        TestSupport.waitFor("blocks", () -> list.getChildCount() == 3);
        assertEquals("Delivery", ((TextView) list.getChildAt(1).findViewById(R.id.info_title)).getText().toString());
        assertEquals("Couriers deliver in Riga the next working day.",
                ((TextView) list.getChildAt(1).findViewById(R.id.info_text)).getText().toString());
    }

    /** Material's action bar has no "up" view, as on some platforms: the screens open all the same. */
    @Test
    public void screensOpenWhenTheActionBarHasNoUpView() {
        TestSupport.server();
        for (Class<? extends Activity> screen : Arrays.asList(InfoActivity.class, CallbackActivity.class,
                ContactsActivity.class, UserProfileActivity.class, CatalogueActivity.class, CartActivity.class,
                PromosActivity.class, ServicesActivity.class, VideosListActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen);
            // The theme is set before setup runs onCreate, so the screen is built under it.
            controller.get().setTheme(android.R.style.Theme_Material_Light);
            // A non-null platform action bar shows the screen got through creation under that
            // theme.
            assertNotNull(controller.setup().get().getActionBar());
        }
    }

    /** A stale token opens the login in confirm mode; after it answers 202 the screen loads again. */
    @Test
    public void invalidTokenAsksToConfirmAndReloadsAfterwards() {
        TestSupport.server();
        // Contacts counts as loaded with two address cards, Callback with a visible, non-empty
        // description.
        reloadsAfterConfirm(ContactsActivity.class, a -> ((ViewGroup) a.findViewById(R.id.address_root)).getChildCount() == 2);
        reloadsAfterConfirm(CallbackActivity.class, a -> {
            View desc = a.findViewById(R.id.callback_desc);
            return desc.isShown() && ((TextView) desc).getText().length() > 0;
        });
    }

    private static void saveToken(String token) {
        // commit writes synchronously, so the token is in place before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("mo_reg_xml", Context.MODE_PRIVATE)
                .edit().putString("mo_reg_access_token", token).commit();
    }

    private static <T extends Activity> void reloadsAfterConfirm(Class<T> screen, Predicate<T> loaded) {
        // A token made from the screen name belongs to no user on the server, so the screen's
        // request leads to the login being asked for.
        saveToken("stale-" + screen.getSimpleName());
        T activity = Robolectric.setupActivity(screen);
        ShadowActivity shadow = shadowOf(activity);
        // The login is started for a result only after the server's answer arrives, so the test
        // polls for it.
        TestSupport.waitFor("login request", () -> shadow.peekNextStartedActivityForResult() != null);
        Intent login = shadow.getNextStartedActivityForResult().intent;
        assertEquals(AuthActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("confirm", login.getStringExtra("what_for"));

        ShopServer.User user = new ShopServer.User();
        // Ids and tokens carry the screen name, so the second call doesn't collide with the user
        // added by the first.
        user.id = "confirm-" + screen.getSimpleName();
        user.token = "fresh-" + screen.getSimpleName();
        TestSupport.server().users.add(user);
        // The fresh token is stored before the result is delivered, so the reload after 202 sends
        // a token the server knows.
        saveToken(user.token);
        // 202 is the result code the screen treats as a confirmed login; no data intent is passed.
        shadow.receiveResult(login, 202, null);
        TestSupport.waitFor(screen.getSimpleName() + " reloaded", () -> loaded.test(activity));
    }
}
