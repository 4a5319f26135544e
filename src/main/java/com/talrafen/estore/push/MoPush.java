/*
 * Push client held as a single instance, which getInstance returns only after init has run.
 * setTargetActivityMap and setMopushParams store the routing and the ids. These are read later,
 * when a message arrives or a subscription is sent, not at setup. subscribeToBroadcast feeds each
 * received message to showNotification, which picks the activity from the stored map.
 * subscribeToIndividual and unSubscribeFromIndividual both end in send, which posts the stored
 * device id and the user token to the app server.
 */
package com.talrafen.estore.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.talrafen.estore.R;
import com.talrafen.estore.auth.AuthActivity;
import com.talrafen.estore.common.utils.BaseResponse;
import com.talrafen.estore.push.rest.IndividualPushApi;
import com.talrafen.estore.push.rest.IndividualPushRequest;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The app's own push client. It shows incoming push messages as notifications that open the
 * activity mapped for the message's module, and tells the app server to send this device the
 * logged-in user's own pushes (or to stop). Params come only on the launch that made the device id,
 * so the device id, the app id and the target map are kept in its own preferences.
 */
public class MoPush {
    private static final String TAG = "MoPush";
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    /** Held by Play services, which hands the app its push messages. */
    private static final String PERMISSION_SEND = "com.google.android.c2dm.permission.SEND";
    public static final String TITLE_KEY = "title";
    public static final String TEXT_KEY = "text";

    private static final String CHANNEL_ID = "mopush";
    private static final String PREFS = "mopush";
    /**
     * A separate preferences file, so the routing map can be cleared whole without losing the ids
     * in PREFS.
     */
    private static final String TARGETS_PREFS = "mopush_targets";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_MAIN = "main_activity";
    /**
     * Copy of the login token taken at subscription, so unsubscribing still works after the login
     * storage is cleared.
     */
    private static final String KEY_USER_TOKEN = "user_token";

    private static MoPush sInstance;

    private final Context context;
    private final SharedPreferences prefs;
    /**
     * Kept only in memory: set by setMopushParams, otherwise built in send on first use.
     */
    private RestAdapter restAdapter;
    private BroadcastReceiver receiver;
    /**
     * Counts notifications in this process; each notification gets the next number as both its id
     * and its PendingIntent request code.
     */
    private int lastNotification;

    private MoPush(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // The application context is kept, so the singleton does not hold an activity. A second
        // init replaces the instance and its in-memory state.
        sInstance = new MoPush(context.getApplicationContext());
    }

    public static MoPush getInstance() {
        return sInstance;
    }

    /** Registers the receiver for the push messages Play services hands on. */
    public void subscribeToBroadcast() {
        // A second call keeps the first receiver, so each message is handled once.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // A message with no extras still gets a notification, with the app name as title
                // and the main activity as target.
                showNotification(intent.getExtras() != null ? intent.getExtras() : new Bundle());
            }
        };
        // With this permission, only a sender holding it can deliver the broadcast. The receiver
        // is on the application context and stays registered for the life of the process.
        context.registerReceiver(receiver, new IntentFilter(ACTION_RECEIVE), PERMISSION_SEND, null);
    }

    /** Module type -> activity class name; the main activity opens for unknown modules. */
    public void setTargetActivityMap(HashMap<String, String> targets, String mainActivityName) {
        // clear() runs first, so modules missing from the new map stop opening their old activity.
        SharedPreferences.Editor editor = context.getSharedPreferences(TARGETS_PREFS, Context.MODE_PRIVATE).edit().clear();
        for (Map.Entry<String, String> target : targets.entrySet()) {
            editor.putString(target.getKey(), target.getValue());
        }
        editor.apply();
        prefs.edit().putString(KEY_MAIN, mainActivityName).apply();
    }

    public void setMopushParams(MoPushParams params) {
        restAdapter = params.getRestAdapter();
        // Only the ids survive a restart; the adapter is lost with the process.
        prefs.edit().putString(KEY_DEVICE_ID, params.getDeviceId()).putString(KEY_APP_ID, params.getAppId()).apply();
    }

    /** After login: the server sends this device the user's own pushes. */
    public void subscribeToIndividual() {
        String token = context.getSharedPreferences(AuthActivity.REG_DATA_STORAGE, Context.MODE_PRIVATE)
                .getString(AuthActivity.TOKEN_KEY, null);
        // A null token removes the stored key, because putString with null acts as a remove, and
        // send then changes nothing.
        prefs.edit().putString(KEY_USER_TOKEN, token).apply();
        send(true, token);
    }

    /** At logout (the user's token is already gone): stop the pushes subscribed with the kept token. */
    public void unSubscribeFromIndividual() {
        String token = prefs.getString(KEY_USER_TOKEN, null);
        // The token is removed before sending, so a second logout finds no token and sends
        // nothing.
        prefs.edit().remove(KEY_USER_TOKEN).apply();
        send(false, token);
    }

    private void send(final boolean subscribe, String token) {
        String deviceId = prefs.getString(KEY_DEVICE_ID, null);
        // Both values are needed in the request; without them nothing is sent and only a warning
        // is logged.
        if (deviceId == null || token == null) {
            Log.w(TAG, "No device id or user token, individual pushes unchanged");
            return;
        }
        if (restAdapter == null) {
            restAdapter = new RestAdapter.Builder().setEndpoint(context.getString(R.string.mobile_url)).build();
        }
        IndividualPushApi api = restAdapter.create(IndividualPushApi.class);
        // Falls back to the app id resource when setMopushParams never stored one.
        String appId = prefs.getString(KEY_APP_ID, context.getString(R.string.app_id));
        // The result is only logged; nothing retries a failed call or changes the stored state.
        Callback<BaseResponse> callback = new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse response, Response raw) {
                Log.i(TAG, (subscribe ? "subscribe: " : "unsubscribe: ") + response.getMessage());
            }

            @Override
            public void failure(RetrofitError error) {
                Log.w(TAG, subscribe ? "subscribe failed" : "unsubscribe failed", error);
            }
        };
        if (subscribe) {
            api.subscribe(appId, new IndividualPushRequest(deviceId, token), callback);
        } else {
            api.unsubscribe(appId, new IndividualPushRequest(deviceId, token), callback);
        }
    }

    /** Posts the message's notification; its tap opens the module's activity with the message's extras. */
    private void showNotification(Bundle extras) {
        String target = extras.getString(GlobalConstants.PUSH_TARGET_KEY);
        // Routing example: a push_target of promo that is mapped to an activity name opens that
        // activity. An unmapped or missing target falls back to the stored main activity. With
        // none stored, the app's launch intent is used.
        String activity = target == null ? null
                : context.getSharedPreferences(TARGETS_PREFS, Context.MODE_PRIVATE).getString(target, null);
        if (activity == null) {
            activity = prefs.getString(KEY_MAIN, null);
        }
        Intent open = activity != null ? new Intent().setClassName(context, activity)
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK is needed because the activity is started from a non-activity context. The
        // copied extras let the opened screen read the message.
        open.putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        int id = ++lastNotification;
        // A distinct request code keeps each notification's extras; with a shared code,
        // FLAG_UPDATE_CURRENT would overwrite the earlier notification's intent.
        PendingIntent tap = PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // Channels exist only from API 26 on; creating the same channel again leaves the
            // existing one as it is.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        String title = extras.getString(TITLE_KEY);
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_push_notification)
                .setContentTitle(title != null ? title : context.getString(R.string.app_name))
                .setContentText(extras.getString(TEXT_KEY))
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build();
        manager.notify(id, notification);
    }
}
