/*
 * Stand-in for Google Play services' InstanceID (Play services can't be had here): hands out a
 * token made once and kept for the install, until Play services rotates it (see
 * InstanceIDListenerService).
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {
    private static final String PREFS = "gms_iid";
    private static final String KEY_TOKEN = "token";

    private final SharedPreferences prefs;

    private InstanceID(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    /** Blocks like the real call would; callers run it off the main thread. */
    public synchronized String getToken(String authorizedEntity, String scope) throws IOException {
        // Both arguments are ignored, so every sender and scope gets the same token; Play services
        // keeps one token per sender and scope.
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }

    /** Drops the kept token, so the next getToken makes a new one. */
    synchronized void rotate() {
        prefs.edit().remove(KEY_TOKEN).commit();
    }
}
