/*
 * A single helper that converts dp values to whole pixels.
 */
package com.talrafen.estore.contacts.utils;

import android.content.Context;
import android.util.TypedValue;

public class DisplayUtils {

    /**
     * Converts density-independent pixels to whole pixels for this screen's density.
     */
    public static int convertDpToPixel(Context context, float dp) {
        // applyDimension multiplies by the screen density, and Math.round gives the nearest int,
        // so 10 dp at density 1.5 gives 15 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
