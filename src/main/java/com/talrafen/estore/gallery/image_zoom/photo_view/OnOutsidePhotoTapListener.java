package com.talrafen.estore.gallery.image_zoom.photo_view;

import android.widget.ImageView;

/**
 * A callback to be invoked when the Photo is tapped with a single tap
 * outside the bounds of the displayed bitmap
 *
 */
public interface OnOutsidePhotoTapListener {

    /**
     * A callback to receive taps on the view outside the bounds of the displayed photo.
     *
     * @param view - View the user tapped.
     */
    void onOutsidePhotoTap(ImageView view);
}
