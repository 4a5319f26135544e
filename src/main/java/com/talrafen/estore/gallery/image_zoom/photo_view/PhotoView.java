/*
 * Subclass of the PhotoView library's zoomable ImageView that takes only a Context, for views
 * built in code.
 */
package com.talrafen.estore.gallery.image_zoom.photo_view;

import android.content.Context;

/**
 * ImageView with pinch and double-tap zoom, on the PhotoView library.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }
}
