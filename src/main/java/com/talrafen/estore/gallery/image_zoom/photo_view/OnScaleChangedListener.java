package com.talrafen.estore.gallery.image_zoom.photo_view;

/**
 * Callback when the user scales a photo
 *
 */
public interface OnScaleChangedListener {

    /**
     * Called with the scale change and the point it is centred on.
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);

}
