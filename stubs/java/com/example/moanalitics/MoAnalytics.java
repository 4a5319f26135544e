/*
 * Stand-in for the maker's analytics library (com.example.moanalitics), which can't be had here:
 * it keeps what init() is given and writes each page view to the log instead of sending it.
 */
package com.example.moanalitics;

import android.content.Context;
import android.util.Log;

import com.example.moanalitics.core.PushTrackingParams;

public class MoAnalytics {
    private static final String TAG = "MoAnalytics";
    private static String sAppId;
    private static String sUrl;

    private MoAnalytics() {
    }

    public static void init(Context context, String appId, String url, PushTrackingParams params) {
        sAppId = appId;
        sUrl = url;
        Log.i(TAG, "init app " + appId + " at " + url + ", push target key " + params.getTargetKey());
    }

    public static void viewPage(String page) {
        Log.i(TAG, "page view: " + page + " (app " + sAppId + ", " + sUrl + ")");
    }
}
