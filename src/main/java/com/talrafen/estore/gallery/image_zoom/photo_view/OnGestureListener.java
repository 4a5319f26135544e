/*
 * Callback contract for drag, fling and scale gestures, passing distances, velocities and focus
 * points.
 */
package com.talrafen.estore.gallery.image_zoom.photo_view;

interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
