/*
 * Checks a fling's horizontal distance and direction, then turns the attached flipper and calls
 * its redraw().
 */
package com.talrafen.estore.custom_flipper;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener for a CustomViewFlipper: a horizontal fling to the left shows the next picture,
 * to the right the previous one.
 */
public class FlipperMotionDetector extends GestureDetector.SimpleOnGestureListener {
    /**
     * Minimum horizontal travel, in pixels, for a fling to count.
     */
    private static final int MIN_DISTANCE = 50;
    private final CustomViewFlipper mFlipper;

    public FlipperMotionDetector(CustomViewFlipper flipper) {
        mFlipper = flipper;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Either event can be null for a fling, and such a fling is ignored.
        if (e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        // Rejects short or mostly vertical flings, such as dx -30, or velocities of 100 across and
        // 400 down; returning false leaves the event unconsumed.
        if (Math.abs(dx) < MIN_DISTANCE || Math.abs(velocityX) < Math.abs(velocityY)) {
            return false;
        }
        if (dx < 0) {
            mFlipper.showNext();
        } else {
            mFlipper.showPrevious();
        }
        mFlipper.redraw();
        return true;
    }
}
