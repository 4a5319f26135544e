/*
 * Robolectric tests of push messaging: registering the GCM token with the test server, refreshing
 * it, opening the right screen from a notification, and switching individual pushes on login and
 * logout. Robolectric records started services rather than running them, so run() builds
 * GcmRegistrationIntentService from the recorded intent and starts it by hand. The server's push
 * routes keep registrations keyed by the id the app stores under GCM_ID, and individual
 * subscriptions keyed by device id; the tests wait on these to see each step arrive.
 */
package com.talrafen.estore.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.iid.InstanceID;
import com.talrafen.estore.R;
import com.talrafen.estore.auth.UserProfileActivity;
import com.talrafen.estore.gcm.GcmRegistrationIntentService;
import com.talrafen.estore.gcm.InstanceIdListenerService;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.promo.PromosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import shopserver.PushRoutes;
import shopserver.ShopServer;

import static com.talrafen.estore.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final ShopServer server = com.talrafen.estore.TestSupport.server();
    private final Application app = RuntimeEnvironment.getApplication();

    private String storedId() {
        return PreferenceManager.getDefaultSharedPreferences(app).getString("GCM_ID", null);
    }

    private String token() throws Exception {
        return InstanceID.getInstance(app).getToken(null, null);
    }

    /**
     * Creates the service and delivers one start command, with no flags and start id 1, as the
     * system would.
     */
    private void run(Intent started) {
        Robolectric.buildService(GcmRegistrationIntentService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void launchRegistersOnceAndStoresTheServersId() throws Exception {
        Robolectric.setupActivity(MainActivity.class);
        // The launch must have started the registration service; its recorded intent is run here.
        run(shadowOf(app).getNextStartedService());
        waitFor("GCM_ID", () -> storedId() != null);
        PushRoutes.Registration reg = server.push.registrations.get(storedId());
        assertEquals(token(), reg.gcmId);

        Robolectric.setupActivity(MainActivity.class);
        // A second launch, with GCM_ID already stored, starts no service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void tokenRefreshUpdatesTheRegistration() throws Exception {
        run(new Intent(app, GcmRegistrationIntentService.class).putExtra("action", "reg_new"));
        waitFor("GCM_ID", () -> storedId() != null);
        PushRoutes.Registration reg = server.push.registrations.get(storedId());
        String oldToken = reg.gcmId;

        Robolectric.buildService(InstanceIdListenerService.class, new Intent("com.google.android.gms.iid.InstanceID"))
                .create().startCommand(0, 1);
        // The token refresh starts the registration service again, and that recorded start is run
        // like the first.
        run(shadowOf(app).getNextStartedService());
        // reg is the server record held from before, so the wait needs the update to change that
        // same registration rather than add another; the stored id stays the same.
        waitFor("updated token", () -> !oldToken.equals(reg.gcmId));
        assertEquals(token(), reg.gcmId);
        assertEquals(reg.id, storedId());
    }

    @Test
    public void messageNotificationOpensItsModule() throws Exception {
        Robolectric.buildActivity(MainActivity.class).create();
        shadowOf(app).grantPermissions("com.google.android.c2dm.permission.SEND");

        assertEquals(PromosActivity.class.getName(), tap("promo").getComponent().getClassName());
        // A module with no screen of its own falls back to MainActivity, still carrying the
        // message extras.
        assertEquals(MainActivity.class.getName(), tap("no_such_module").getComponent().getClassName());
    }

    /** Sends a push message for the module, taps its notification and answers the activity opened. */
    private Intent tap(String module) throws Exception {
        String text = "News for " + module;
        app.sendBroadcast(new Intent(MoPush.ACTION_RECEIVE)
                .putExtra(GlobalConstants.PUSH_TARGET_KEY, module).putExtra(MoPush.TEXT_KEY, text));
        // The broadcast is delivered on the main looper, so the looper is idled before the
        // notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // The notification is picked by its text, which names the module, so notifications
            // left by earlier messages are skipped.
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                shown = n;
            }
        }
        // Clears activities recorded earlier, so the next one read is the one this tap opens.
        shadowOf(app).clearNextStartedActivities();
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(module, opened.getStringExtra(GlobalConstants.PUSH_TARGET_KEY));
        assertEquals(text, opened.getStringExtra(MoPush.TEXT_KEY));
        return opened;
    }

    @Test
    public void loginAndLogoutSwitchIndividualPushesAlsoOnALaterLaunch() {
        ShopServer.User user = new ShopServer.User();
        user.id = "push-" + UUID.randomUUID();
        user.token = UUID.randomUUID().toString();
        server.users.add(user);
        SharedPreferences reg = app.getSharedPreferences("mo_reg_xml", Context.MODE_PRIVATE);

        // first launch: MainActivity makes the device id and hands MoPush its params; then login
        MainActivity first = Robolectric.buildActivity(MainActivity.class).create().get();
        waitFor("params", () -> app.getSharedPreferences("mopush", Context.MODE_PRIVATE).contains("device_id"));
        String deviceId = reg.getString("device_id", null);
        reg.edit().putString("mo_reg_user_id", user.id).putString("mo_reg_access_token", user.token).apply();
        // This activity result, after the login values are written, must lead to a subscription
        // that the server records against the device id.
        shadowOf(first).callOnActivityResult(101, 201, null);
        waitFor("subscription", () -> user.id.equals(server.push.individual.get(deviceId)));

        // logout from the profile screen: its last row
        RecyclerView list = Robolectric.setupActivity(UserProfileActivity.class).findViewById(R.id.profile_recycler);
        waitFor("profile rows", () -> list.getChildCount() == 4);
        // The profile list has four rows, and the last holds the logout button.
        list.getChildAt(3).findViewById(R.id.profile_logout).performClick();
        waitFor("unsubscription", () -> !server.push.individual.containsKey(deviceId));

        // a later launch (new process): no params are handed over
        MoPush.init(app);
        reg.edit().putString("mo_reg_user_id", user.id).putString("mo_reg_access_token", user.token).apply();
        MainActivity later = Robolectric.buildActivity(MainActivity.class).create().get();
        shadowOf(later).callOnActivityResult(101, 201, null);
        // The same device id is subscribed again, so it outlives the first session.
        waitFor("subscription again", () -> user.id.equals(server.push.individual.get(deviceId)));
    }
}
