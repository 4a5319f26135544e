/*
 * Stand-in for Google Maps' CameraUpdate (Google Play services, which can't be had here): what a
 * camera move asks for — bounds to fit or a zoom level.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    /**
     * These fields are public here; Google Maps' CameraUpdate exposes none of its contents.
     */
    public final LatLngBounds bounds;
    public final Float zoom;

    CameraUpdate(LatLngBounds bounds, Float zoom) {
        this.bounds = bounds;
        this.zoom = zoom;
    }
}
