/*
 * Stand-in for Google Maps' GoogleMap (Google Play services, which can't be had here): draws
 * nothing; it records the markers added and the camera moves in order, and reports itself loaded
 * right after the current main-thread work.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public final List<MarkerOptions> markers = new ArrayList<>();
    /** Every moveCamera / animateCamera update, in order. */
    public final List<CameraUpdate> cameraMoves = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void addMarker(MarkerOptions options) {
        // Nothing is returned here, unlike Google Maps, which returns the added Marker.
        markers.add(options);
    }

    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onMapLoaded);
        }
    }

    public void moveCamera(CameraUpdate update) {
        cameraMoves.add(update);
    }

    public void animateCamera(CameraUpdate update) {
        // This is recorded just like moveCamera; nothing animates.
        cameraMoves.add(update);
    }
}
