/*
 * Returns an identifier for the device, preferring the Google Play advertising ID and falling back
 * to the Android ID when Play services fail.
 */
package com.talrafen.estore.common;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class Device {
    public final static String LOG_TAG = "DEVICE_ID";

    public static String getDeviceId(Context context) {
        String deviceId;
        try {
            // This Play services call blocks and is not allowed on the main thread, so getDeviceId
            // must run on a background thread.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            deviceId = adInfo.getId();
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            e.printStackTrace();
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        Log.d(LOG_TAG, String.valueOf(deviceId));
        return deviceId;
    }
}
