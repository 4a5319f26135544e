/*
 * Stand-in for Google Play services' availability check (Play services can't be had here): the
 * stand-in services are always there, so the check answers SUCCESS.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        // This always answers SUCCESS, unlike Play services, which reports a missing, disabled or
        // outdated install.
        return ConnectionResult.SUCCESS;
    }

    /** Any code other than SUCCESS counts as one the user could fix. */
    public static boolean isUserRecoverableError(int errorCode) {
        return errorCode != ConnectionResult.SUCCESS;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
