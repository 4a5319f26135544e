/*
 * Lets a pager hold zoomable pages by making touch interception fail quietly.
 */
package com.talrafen.estore.gallery.image_zoom.photo_view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable pages: a multi-touch gesture can make ViewPager's interception throw
 * (pointer index out of range); such an event is then not intercepted.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event to the page, so the gesture continues on the
            // zoomable view instead of ending in an exception.
            return false;
        }
    }
}
