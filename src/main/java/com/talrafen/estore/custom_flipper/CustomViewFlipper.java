/*
 * ViewFlipper subclass that only adds redraw(), which FlipperMotionDetector calls after each
 * accepted fling.
 */
package com.talrafen.estore.custom_flipper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * ViewFlipper for the product pictures.
 */
public class CustomViewFlipper extends ViewFlipper {

    public CustomViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the current picture again (kept within the children) after the children changed.
     */
    public void redraw() {
        if (getChildCount() > 0) {
            // Clamps the index: with child 4 shown and 3 children left, child 2 is shown. With no
            // children, nothing is set.
            setDisplayedChild(Math.min(getDisplayedChild(), getChildCount() - 1));
        }
    }
}
