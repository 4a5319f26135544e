package com.talrafen.estore.custom_flipper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * ViewFlipper for the product pictures that marks the shown picture's position with a row of dots
 * at the bottom (when there is more than one).
 */
public class CustomViewFlipper extends ViewFlipper {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;

    public CustomViewFlipper(Context context) {
        this(context, null);
    }

    public CustomViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 4 * context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    /**
     * Shows the current picture again (kept within the children) and its position, after the
     * children changed.
     */
    public void redraw() {
        if (getChildCount() > 0) {
            setDisplayedChild(Math.min(getDisplayedChild(), getChildCount() - 1));
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (count < 2) {
            return;
        }
        float step = mRadius * 4;
        float x = (getWidth() - step * (count - 1)) / 2;
        float y = getHeight() - mRadius * 3;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == getDisplayedChild() ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(x + i * step, y, mRadius, mPaint);
        }
    }
}
