/*
 * TextView whose text size follows a two-finger pinch. The size scales by the current finger
 * distance over the distance when the second finger went down, clamped to 10..2000 px. It consumes
 * every touch.
 */
package com.alvivio.nowshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.TextView;

public class ZoomTextView extends TextView {

    private static final float MIN_SIZE = 10;
    private static final float MAX_SIZE = 2000;

    private float mStartDistance;
    private float mStartSize;

    public ZoomTextView(Context context) {
        super(context);
    }

    public ZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // second finger down: remember the start
                if (event.getPointerCount() == 2) {
                    mStartDistance = distance(event);
                    mStartSize = getTextSize();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // mStartDistance is zero only before the first pinch, which guards the division
                // below.
                if (event.getPointerCount() >= 2 && mStartDistance > 0) {
                    // Example: fingers 100 px apart at 40 px text, now 150 px apart, give 60 px.
                    float size = mStartSize * distance(event) / mStartDistance;
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(MIN_SIZE, Math.min(MAX_SIZE, size)));
                }
                break;
        }
        return true;
    }

    private float distance(MotionEvent event) {
        // Uses pointer indices 0 and 1, the first two fingers currently down.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
