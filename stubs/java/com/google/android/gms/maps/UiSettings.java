/* Stand-in for Google Maps' UiSettings (Google Play services, which can't be had here): keeps the switches. */
package com.google.android.gms.maps;

public class UiSettings {
    public boolean rotateGesturesEnabled;
    public boolean tiltGesturesEnabled;
    public boolean compassEnabled;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
