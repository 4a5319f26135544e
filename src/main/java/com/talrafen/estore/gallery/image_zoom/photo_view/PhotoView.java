package com.talrafen.estore.gallery.image_zoom.photo_view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ImageView with pinch and double-tap zoom, on the PhotoView library.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
