/*
 * Robolectric tests of AuthActivity's login and registration against the stub ShopServer. Helpers
 * add users to the server, store a device id in the mo_reg_xml preferences, start the activity
 * with a what_for extra and fill its forms by view id; every step that waits on the server goes
 * through TestSupport.waitFor. The tests check the toast for each refused input, the token, id and
 * phone the activity stores, and the result codes it finishes with. They also cover the round trip
 * when a stale token makes an activity start a second login for result.
 */
package com.talrafen.estore.auth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrafen.estore.R;
import com.talrafen.estore.TestSupport;
import com.talrafen.estore.auth.rest.Field;
import com.talrafen.estore.base.UserManager;
import com.talrafen.estore.info.InfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall h1000dp screen lets the registration RecyclerView lay out every row up to position 6.
 * findViewHolderForAdapterPosition returns null for a row that is not laid out, and row() would
 * then fail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AuthActivityTest {

    /**
     * The activity's preferences: it needs device_id from here to send requests, and after a login
     * the tests read the token and id back under AuthActivity.TOKEN_KEY and ID_KEY. Values persist
     * between activities within one test.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mo_reg_xml", Context.MODE_PRIVATE);
    }

    /**
     * Adds a user with operator "063" to the running stub server, with an id made from the phone:
     * "5550101" gives "id-5550101". No token is set here; the login test compares the stored token
     * with user.token afterwards.
     */
    static ShopServer.User user(String phone, String password) {
        ShopServer.User user = new ShopServer.User();
        user.id = "id-" + phone;
        user.operator = "063";
        user.phone = phone;
        user.password = password;
        TestSupport.server().users.add(user);
        return user;
    }

    /** Opens the login as a caller does (no fields in the intent) and waits for the form. */
    static AuthActivity open(Intent intent) {
        // Every opened login gets device id "test-device", which the activity needs before it can
        // send a request.
        prefs().edit().putString("device_id", "test-device").commit();
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
        // login_phone is not there right after setup(), so the helper waits until the form has
        // been inflated.
        TestSupport.waitFor("login form", () -> activity.findViewById(R.id.login_phone) != null);
        return activity;
    }

    static AuthActivity open(String whatFor) {
        // Calls server() first, so Picasso is reset and the stub server is running before the
        // activity is built.
        TestSupport.server();
        return open(new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class)
                .putExtra("what_for", whatFor));
    }

    /**
     * Operator index 1 is the one the login test expects to be saved as operator id 1. The click
     * only starts the request; callers then wait for a toast or for the activity to finish.
     */
    static void login(AuthActivity activity, String phone, String password) {
        ((Spinner) activity.findViewById(R.id.login_operator)).setSelection(1);
        ((EditText) activity.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_submit).performClick();
    }

    /**
     * Waits until the latest toast has the resource's text, then resets the toast record so a
     * later wait for the same message cannot pass on this toast.
     */
    static void waitForToast(int text) {
        String expected = RuntimeEnvironment.getApplication().getString(text);
        TestSupport.waitFor(expected, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /**
     * Switches to registration and takes the form's RecyclerView two parents above the submit
     * button, so the button's parent must be the row's root view.
     */
    private static RecyclerView registration(AuthActivity activity) {
        activity.findViewById(R.id.login_to_register).performClick();
        TestSupport.waitFor("registration form", () -> activity.findViewById(R.id.reg_submit) != null);
        return (RecyclerView) activity.findViewById(R.id.reg_submit).getParent().getParent();
    }

    /**
     * The view holder is null for a row that is not laid out, and the lookup then throws a
     * NullPointerException.
     */
    private static View row(RecyclerView form, int position, int id) {
        return form.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Row positions follow the form the stub server supplies: 0 holds operator and phone, 1 the
     * password, 2 the confirmation, 3 the name field, 5 the description, and 6 holds submit,
     * consent and the link back to login.
     */
    private static void register(RecyclerView form, String phone, String pass, String confirm) {
        ((Spinner) row(form, 0, R.id.reg_operator)).setSelection(1);
        ((EditText) row(form, 0, R.id.reg_phone)).setText(phone);
        ((EditText) row(form, 1, R.id.reg_field_value)).setText(pass);
        ((EditText) row(form, 2, R.id.reg_field_value)).setText(confirm);
        row(form, 6, R.id.reg_submit).performClick();
    }

    @Test
    public void showsTheLoginFormFirst() {
        // Right after opening, reg_submit is not in the view tree at all; only the login form is.
        AuthActivity activity = open("authorize");
        assertNotNull(activity.findViewById(R.id.login_submit));
        assertNull(activity.findViewById(R.id.reg_submit));
    }

    @Test
    public void loginChecksThePasswordThenStoresTheCredentials() {
        ShopServer.User user = user("5550101", "right1");
        AuthActivity activity = open("authorize");
        // A wrong password is refused with a toast and the activity stays open, so the second
        // login must still work in the same activity.
        login(activity, "5550101", "wrong1");
        waitForToast(R.string.auth_error_login_failed);
        assertFalse(activity.isFinishing());

        login(activity, "5550101", "right1");
        // A successful login finishes with result code 201. The stored token must be the one the
        // server gave this user, and spinner index 1 must be saved as operator id 1.
        TestSupport.waitFor("finish", activity::isFinishing);
        assertEquals(201, shadowOf(activity).getResultCode());
        assertEquals(user.token, prefs().getString(AuthActivity.TOKEN_KEY, null));
        assertEquals(user.id, prefs().getString(AuthActivity.ID_KEY, null));
        assertEquals("5550101", UserManager.getUserPhone(activity));
        assertEquals(1, UserManager.getUserPhoneOPeratorID(activity));
    }

    @Test
    public void registersWithTheServerFieldsAndRefusesTheSamePhone() {
        AuthActivity activity = open("authorize");
        RecyclerView form = registration(activity);
        // The description row must show the registration module's "desc" string from the stub's
        // data exactly, so the text comes from the server and not from resources.
        assertEquals(TestSupport.server().data.getAsJsonObject("registration").get("desc").getAsString(),
                ((TextView) row(form, 5, R.id.reg_desc_text)).getText().toString());
        ((EditText) row(form, 3, R.id.reg_field_value)).setText("Ann");
        // The name row at position 3 is filled first, since register() fills only the operator,
        // phone and password rows before submitting.
        register(form, "5550202", "secret1", "secret1");
        TestSupport.waitFor("finish", activity::isFinishing);
        assertEquals(201, shadowOf(activity).getResultCode());
        // Looks the new user up by the token the activity stored, so that token must be the one
        // the server issued. The joined string checks operator, phone, password and the name field
        // in one assert.
        ShopServer.User user = TestSupport.server().userByToken(prefs().getString(AuthActivity.TOKEN_KEY, null));
        assertEquals("063 5550202 secret1 Ann", user.operator + " " + user.phone + " " + user.password
                + " " + user.fields.get("name"));

        // A second activity registering the same phone is refused with auth_error_same_phone and
        // stays open; reg_to_login then switches it back to the login form.
        AuthActivity again = open("authorize");
        form = registration(again);
        register(form, "5550202", "other1", "other1");
        waitForToast(R.string.auth_error_same_phone);
        assertFalse(again.isFinishing());
        row(form, 6, R.id.reg_to_login).performClick();
        TestSupport.waitFor("login form", () -> again.findViewById(R.id.login_phone) != null);
    }

    @Test
    public void badInputIsRefusedWithItsMessage() {
        AuthActivity activity = open("authorize");
        // Each bad value gets its own message. At login these are a five-digit phone and the
        // password "no". At registration they are a phone starting with "+", a password with a
        // space, two different passwords, and submitting after reg_consent has been clicked once.
        login(activity, "12345", "secret1");
        waitForToast(R.string.auth_error_phone_format);
        login(activity, "5550303", "no");
        waitForToast(R.string.auth_error_pass_format);

        // The same form is reused after each refusal, so it must keep working and the activity
        // must stay open.
        RecyclerView form = registration(activity);
        register(form, "+5550303", "secret1", "secret1");
        waitForToast(R.string.auth_error_phone_format);
        register(form, "5550303", "sec ret", "sec ret");
        waitForToast(R.string.auth_error_pass_format);
        register(form, "5550303", "secret1", "secret2");
        waitForToast(R.string.auth_error_pass_mismatch);
        row(form, 6, R.id.reg_consent).performClick();
        register(form, "5550303", "secret1", "secret1");
        waitForToast(R.string.auth_error_consent);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backingOutGives300WhenConfirmingAnd500Otherwise() {
        // Backing out finishes with 300 when what_for is "confirm" and with 500 when it is
        // "authorize".
        AuthActivity confirm = open("confirm");
        confirm.onBackPressed();
        assertEquals(300, shadowOf(confirm).getResultCode());
        AuthActivity authorize = open("authorize");
        authorize.onBackPressed();
        assertEquals(500, shadowOf(authorize).getResultCode());
    }

    @Test
    public void failedRequestsTellTheUser() {
        ShopServer server = TestSupport.server();
        ShopServer.Handler module = server.modules.get("registration");
        // Replaces the registration module with one that throws, so the activity's first request
        // fails at start-up. The finally block puts the original back, so the rest of the test
        // opens logins against a working module.
        server.modules.put("registration", r -> {
            throw new IllegalStateException("down");
        });
        try {
            Robolectric.buildActivity(AuthActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    AuthActivity.class).putExtra("what_for", "authorize")).setup();
            // The failed start-up request is reported with the data_loading_error toast.
            waitForToast(R.string.data_loading_error);
        } finally {
            server.modules.put("registration", module);
        }

        AuthActivity activity = open("authorize");
        prefs().edit().remove("device_id").commit(); // no device id yet, so no request can be made
        // With no device id, the login and then the registration submit both end in the same
        // loading-error toast, and the activity stays open.
        login(activity, "5550707", "secret7");
        waitForToast(R.string.data_loading_error);
        register(registration(activity), "5550707", "secret7", "secret7");
        waitForToast(R.string.data_loading_error);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rotationKeepsOneLoginForm() {
        TestSupport.server();
        prefs().edit().putString("device_id", "test-device").commit();
        // Unlike open(), which sends no fields, this intent carries reg_fields, here an empty
        // array.
        ActivityController<AuthActivity> controller = Robolectric.buildActivity(AuthActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class)
                        .putExtra("what_for", "authorize").putExtra("reg_fields", new Field[0])).setup();
        // recreate() destroys and rebuilds the activity with its saved state. Once the looper is
        // idle, the container must hold exactly one child, the login form, and not a restored copy
        // plus a new one.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.reg_activity_container)).getChildCount());
        assertNotNull(controller.get().findViewById(R.id.login_submit));
    }

    /** A server that checks the token on the registration module too: the login it opens must not loop. */
    @Test
    public void staleTokenIsDroppedAndTheConfirmingLoginAnswersForThisOne() {
        ShopServer server = TestSupport.server();
        user("5550606", "right6");
        ShopServer.Handler module = server.modules.get("registration");
        // The wrapper answers INVALID_TOKEN only when a token is sent that no user has. Requests
        // without a token, or with a known one, go to the original module, so the confirming login
        // that follows can load normally.
        server.modules.put("registration", r -> r.str("token") != null && server.userByToken(r.str("token")) == null
                ? server.error("INVALID_TOKEN") : module.handle(r));
        try {
            // A stored token that no user has makes the first activity's request come back
            // INVALID_TOKEN.
            prefs().edit().putString(AuthActivity.TOKEN_KEY, "stale-token").commit();
            AuthActivity first = Robolectric.buildActivity(AuthActivity.class, new Intent(
                    RuntimeEnvironment.getApplication(), AuthActivity.class).putExtra("what_for", "confirm")).setup().get();
            ShadowActivity shadow = shadowOf(first);
            // The first activity reacts by starting an activity for result with what_for
            // "confirm"; the test opens that intent itself as the second activity.
            TestSupport.waitFor("confirm request", () -> shadow.peekNextStartedActivityForResult() != null);
            Intent intent = shadow.getNextStartedActivityForResult().intent;
            assertEquals("confirm", intent.getStringExtra("what_for"));

            AuthActivity second = open(intent);
            login(second, "5550606", "right6");
            TestSupport.waitFor("finish", second::isFinishing);
            // Hands the second login's result code to the first activity, as onActivityResult
            // would, and the first must then finish with 202.
            shadow.receiveResult(intent, shadowOf(second).getResultCode(), null);
            assertTrue(first.isFinishing());
            assertEquals(202, shadowOf(first).getResultCode());
        } finally {
            server.modules.put("registration", module);
        }
    }

    @Test
    public void invalidTokenReopensLoginAndTheModuleReloadsAfterIt() {
        // user() calls server(), so the stub is running before InfoActivity starts even though
        // this test never calls server() directly.
        user("5550404", "right4");
        prefs().edit().putString(AuthActivity.TOKEN_KEY, "stale-token").commit();
        // With the stale token, InfoActivity's request is refused and it starts a login for
        // result.
        InfoActivity info = Robolectric.setupActivity(InfoActivity.class);
        ShadowActivity shadow = shadowOf(info);
        TestSupport.waitFor("login request", () -> shadow.peekNextStartedActivityForResult() != null);
        Intent intent = shadow.getNextStartedActivityForResult().intent;

        AuthActivity login = open(intent);
        login(login, "5550404", "right4");
        TestSupport.waitFor("finish", login::isFinishing);
        // A login opened this way finishes with 202, unlike the 201 of a plain login.
        assertEquals(202, shadowOf(login).getResultCode());
        // Feeding 202 back makes InfoActivity load again, and blocks appear in info_content_root
        // only after that reload.
        shadow.receiveResult(intent, 202, null);
        RecyclerView blocks = info.findViewById(R.id.info_content_root);
        TestSupport.waitFor("info reloaded", () -> blocks.getChildCount() > 0);
    }
}
