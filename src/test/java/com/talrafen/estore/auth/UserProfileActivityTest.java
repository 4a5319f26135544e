/*
 * Exercises the profile screen under Robolectric against the TestSupport server. loggedIn seeds
 * the stored id, token, cached registration fields and a matching server user. open launches the
 * screen and waits until its six rows exist, and edit and changePassword drive the row dialogs
 * that dialogView finds by fragment tag. Assertions then read both the rows and the returned
 * server-side user object, which changes only once Save or the password dialog reaches the server.
 * logoutFromMain adds a MainActivity with a push subscription, so logout is checked from cleared
 * preferences through to what the main screen opens next.
 */
package com.talrafen.estore.auth;

import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talrafen.estore.R;
import com.talrafen.estore.TestSupport;
import com.talrafen.estore.base.UserManager;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.push.MoPush;
import com.talrafen.estore.push.MoPushParams;
import com.talrafen.estore.splash.SplashScreenDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import retrofit.RestAdapter;
import shopserver.ShopServer;

import static com.talrafen.estore.auth.AuthActivityTest.prefs;
import static com.talrafen.estore.auth.AuthActivityTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen qualifier lets the RecyclerView lay out every row at once. open() counts
 * attached children, and getChildAt(4) and getChildAt(5) read the Save and Logout rows, neither of
 * which is laid out until it comes on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class UserProfileActivityTest {

    /** A user logged in on this device as after a login; the field definitions cached as MainActivity does. */
    private static ShopServer.User loggedIn(String phone) {
        // The password is "pass" plus the phone, which passwordChangesOnlyWithTheRightOldOne later
        // uses as the right old password.
        ShopServer.User user = AuthActivityTest.user(phone, "pass" + phone);
        // The tests later read this same object to see what the server stored, so the token and
        // the two fields are set on it directly.
        user.token = "token-" + phone;
        // The name and city fields become the profile's rows 0 and 1, in that order.
        user.fields.put("name", "Ann");
        user.fields.put("city", "Riga");
        // The id and token under AuthActivity's keys make the screen treat the device as logged
        // in. The cached definitions are the server's registration data wrapped in an err/data
        // envelope; removing them leaves only the fixed rows.
        prefs().edit().putString(AuthActivity.ID_KEY, user.id).putString(AuthActivity.TOKEN_KEY, user.token)
                .putString("reg_fields", "{\"err\":false,\"data\":"
                        + TestSupport.server().data.get("registration") + "}").commit();
        // Stores the phone locally with operator 1, which the phone row renders with the prefix
        // asserted in the display test.
        UserManager.saveUserPhone(RuntimeEnvironment.getApplication(), 1, phone);
        return user;
    }

    private static RecyclerView open() {
        UserProfileActivity activity = Robolectric.setupActivity(UserProfileActivity.class);
        RecyclerView list = activity.findViewById(R.id.profile_recycler);
        // Six attached rows means two field rows, then phone, password, Save and Logout at
        // positions 0 to 5; every position used below assumes this layout.
        TestSupport.waitFor("profile rows", () -> list.getChildCount() == 6);
        return list;
    }

    private static View row(RecyclerView list, int position, int id) {
        // Looks the holder up by adapter position rather than by child order; a position with no
        // laid-out holder ends in a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String value(RecyclerView list, int position) {
        return ((TextView) row(list, position, R.id.profile_field_value)).getText().toString();
    }

    private static View dialogView(RecyclerView list, String tag, int id) {
        android.app.FragmentManager fragments = ((android.app.Activity) list.getContext()).getFragmentManager();
        // Polls until a fragment with this tag exists and its Dialog is showing, because the click
        // that opens it may show it only later.
        TestSupport.waitFor(tag, () -> {
            DialogFragment dialog = (DialogFragment) fragments.findFragmentByTag(tag);
            return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
        });
        // The fragment is looked up again, since the lookup inside the lambda is not kept.
        return ((DialogFragment) fragments.findFragmentByTag(tag)).getDialog().findViewById(id);
    }

    /** Edits a row in its dialog; operator is the spinner choice for the phone row, else -1. */
    private static void edit(RecyclerView list, int position, int operator, String value) {
        // Clicking the value text is what opens the field dialog.
        row(list, position, R.id.profile_field_value).performClick();
        // Only the phone row has the operator spinner, so -1 skips it. The selection and the text
        // are both set before OK is pressed.
        if (operator >= 0) {
            ((Spinner) dialogView(list, "field_dialog", R.id.profile_dialog_operator)).setSelection(operator);
        }
        ((EditText) dialogView(list, "field_dialog", R.id.profile_dialog_value)).setText(value);
        dialogView(list, "field_dialog", R.id.profile_dialog_ok).performClick();
        // Uses endsWith rather than equals because the phone row puts the operator code first:
        // operator 2 with "5551012" shows "066 5551012".
        TestSupport.waitFor("dialog closed", () -> value(list, position).endsWith(value));
    }

    private static void changePassword(RecyclerView list, String old, String fresh) {
        // Row 3 is the password row; its dialog is tagged pass_dialog rather than field_dialog.
        row(list, 3, R.id.profile_field_value).performClick();
        ((EditText) dialogView(list, "pass_dialog", R.id.profile_pass_old)).setText(old);
        ((EditText) dialogView(list, "pass_dialog", R.id.profile_pass_new)).setText(fresh);
        ((EditText) dialogView(list, "pass_dialog", R.id.profile_pass_confirm)).setText(fresh);
        // There is no wait here, so callers wait for the toast that carries the server's answer.
        dialogView(list, "pass_dialog", R.id.profile_pass_ok).performClick();
    }

    @Test
    public void withoutLoginItAsksToConfirmAndClosesAfterwards() {
        // The server is started without loggedIn, so no token is stored and the screen must ask
        // for a login first.
        TestSupport.server();
        UserProfileActivity activity = Robolectric.setupActivity(UserProfileActivity.class);
        // The screen starts AuthActivity for a result, with what_for set to confirm.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AuthActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals("confirm", login.intent.getStringExtra("what_for"));
        // Delivering result code 202 back with no data makes the profile finish instead of showing
        // rows.
        shadowOf(activity).receiveResult(login.intent, 202, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheUsersFieldsThenPhonePasswordSaveAndLogout() {
        loggedIn("5551001");
        RecyclerView list = open();
        assertEquals("Ann", value(list, 0));
        assertEquals("City", ((TextView) row(list, 1, R.id.profile_field_label)).getText().toString());
        assertEquals("Riga", value(list, 1));
        // Row 2 joins the operator prefix to the phone saved by loggedIn; row 3 shows a Change
        // label rather than the password.
        assertEquals("063 5551001", value(list, 2));
        assertEquals("Change", value(list, 3));
        // Save and Logout are plain rows at positions 4 and 5, reached through attached children
        // because the tall screen keeps all six laid out.
        assertNotNull(list.getChildAt(4).findViewById(R.id.profile_save));
        assertNotNull(list.getChildAt(5).findViewById(R.id.profile_logout));
    }

    @Test
    public void editedFieldsAreSavedAndATakenPhoneIsRefused() {
        ShopServer.User user = loggedIn("5551002");
        // Registers a second account, so its phone counts as taken when row 2 is set to it later.
        AuthActivityTest.user("5551003", "other1");
        RecyclerView list = open();
        edit(list, 0, -1, "Bob");
        edit(list, 2, 2, "5551012");
        assertEquals("066 5551012", value(list, 2));
        // Edits update the rows at once, but the server copy keeps its old values until Save.
        assertEquals("Ann", user.fields.get("name")); // nothing sent before Save

        row(list, 4, R.id.profile_save).performClick();
        waitForToast(R.string.profile_fields_saved);
        // One Save sends both the field edit and the new operator and phone, and the locally
        // stored phone follows.
        assertEquals("Bob 066 5551012", user.fields.get("name") + " " + user.operator + " " + user.phone);
        assertEquals("5551012", UserManager.getUserPhone(list.getContext()));

        // Pointing the phone at the other account's number makes the server refuse the save; the
        // server user and the local phone both keep 066 5551012.
        edit(list, 2, 1, "5551003");
        row(list, 4, R.id.profile_save).performClick();
        waitForToast(R.string.profile_fields_not_saved);
        assertEquals("066 5551012", user.operator + " " + user.phone);
        assertEquals("5551012", UserManager.getUserPhone(list.getContext()));
    }

    @Test
    public void withoutCachedFieldsOrOperatorTheFixedRowsShowAndSave() {
        loggedIn("5551007");
        // Without cached definitions and with operator -1, only phone, password, Save and Logout
        // remain, so Save sits at position 2 and must still succeed.
        prefs().edit().remove("reg_fields").commit();
        UserManager.saveUserPhone(RuntimeEnvironment.getApplication(), -1, "5551007");
        RecyclerView list = Robolectric.setupActivity(UserProfileActivity.class).findViewById(R.id.profile_recycler);
        TestSupport.waitFor("fixed rows", () -> list.getChildCount() == 4);
        row(list, 2, R.id.profile_save).performClick();
        waitForToast(R.string.profile_fields_saved);
    }

    @Test
    public void passwordChangesOnlyWithTheRightOldOne() {
        ShopServer.User user = loggedIn("5551004");
        RecyclerView list = open();
        // A wrong old password leaves the server's password untouched; the right one then replaces
        // it.
        changePassword(list, "wrong1", "fresh1");
        waitForToast(R.string.profile_pass_not_changed);
        assertEquals("pass5551004", user.password);
        changePassword(list, "pass5551004", "fresh1");
        waitForToast(R.string.profile_pass_changed);
        assertEquals("fresh1", user.password);
    }

    /** Logs the user out from the profile over a loaded main screen; returns the login MainActivity opens, if any. */
    private static Intent logoutFromMain(String phone) {
        // The login is seeded before MainActivity is built, so the main screen starts with a
        // logged-in session.
        loggedIn(phone);
        // The device id stored here matches the one given to MoPush below, and the server's
        // individual subscription map is keyed by it.
        prefs().edit().putString("device_id", "device-" + phone).commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The splash dialog closing marks the main screen as loaded.
        TestSupport.waitFor("main screen", () ->
                main.get().getFragmentManager().findFragmentByTag(SplashScreenDialog.TAG) == null);
        // Points MoPush at the test server with the same device id and app id; the wait after
        // subscribeToIndividual confirms the server recorded the subscription before logout.
        MoPush.getInstance().setMopushParams(new MoPushParams.Builder().setDeviceId("device-" + phone)
                .setAppId(main.get().getString(R.string.app_id))
                .setRestAdapter(new RestAdapter.Builder().setEndpoint("http://localhost:8765").build()).build());
        MoPush.getInstance().subscribeToIndividual();
        TestSupport.waitFor("push subscription", () -> TestSupport.server().push.individual.containsKey("device-" + phone));

        // The profile is opened as its own activity, and list.getContext() is that activity.
        RecyclerView list = open();
        row(list, 5, R.id.profile_logout).performClick();
        // Both keys are already gone right after the click, before the push unsubscribe reaches
        // the server.
        assertFalse(prefs().contains(AuthActivity.TOKEN_KEY) || prefs().contains(AuthActivity.ID_KEY));
        TestSupport.waitFor("unsubscribed", () -> !TestSupport.server().push.individual.containsKey("device-" + phone));
        Intent back = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The profile hands back to MainActivity with LOGOUT_KEY set to the string "true".
        assertEquals("true", back.getStringExtra(UserProfileActivity.LOGOUT_KEY));

        // Delivering that intent to the live main screen as a new intent makes it decide whether
        // to open the login. A null from getNextStartedActivity means it opened nothing.
        main.newIntent(back);
        return shadowOf(main.get()).getNextStartedActivity();
    }

    @Test
    public void logoutForgetsTheUserAndOpensTheLoginOnlyWhenRegistrationIsMandatory() {
        // Each call uses a fresh phone, so the two logouts share neither a server user nor a
        // device id.
        assertNull(logoutFromMain("5551005")); // the shipped data makes registration optional
        JsonObject registration = TestSupport.server().data.getAsJsonObject("registration");
        // Flipping registrationOptional in the shared server data changes what the main screen
        // loads. The finally block puts true back so later tests see the shipped setting.
        registration.addProperty("registrationOptional", false);
        try {
            assertEquals(AuthActivity.class.getName(), logoutFromMain("5551006").getComponent().getClassName());
        } finally {
            registration.addProperty("registrationOptional", true);
        }
    }
}
