package com.talrafen.estore.gallery.image_zoom.photo_view;

/**
 * A callback to be invoked when the ImageView is dragged by the user.
 *
 */
public interface OnViewDragListener {

    /**
     * Callback for when the Photo is dragged by the user.
     *
     * @param dx - The change of the coordinates in the x-direction
     * @param dy - The change of the coordinates in the y-direction
     */
    void onDrag(float dx, float dy);
}
