/* Stand-in for Google Maps' UiSettings (Google Play services, which can't be had here): the stand-in map has no gestures or compass to switch. */
package com.google.android.gms.maps;

public class UiSettings {

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
