/*
 * Callback receiving a fling's start and end motion events with its velocities, returning a
 * boolean to the caller.
 */
package com.talrafen.estore.gallery.image_zoom.photo_view;

import android.view.MotionEvent;

public interface OnSingleFlingListener {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
