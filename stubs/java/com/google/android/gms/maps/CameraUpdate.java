/*
 * Stand-in for Google Maps' CameraUpdate (Google Play services, which can't be had here): what a
 * camera move asks for — bounds to fit (with padding in pixels) or a zoom level.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    public final LatLngBounds bounds;
    public final int padding;
    public final Float zoom;

    CameraUpdate(LatLngBounds bounds, int padding, Float zoom) {
        this.bounds = bounds;
        this.padding = padding;
        this.zoom = zoom;
    }
}
