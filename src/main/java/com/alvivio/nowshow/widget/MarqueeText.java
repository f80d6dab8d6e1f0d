/*
 * TextView that draws its text as one line scrolling right to left, centred vertically.
 * startScroll places the text at the right edge and posts mScroll, which moves it 8 px every 16
 * ms. Once the text has fully left on the left, it wraps back to the right edge. stopScroll
 * freezes it where it is.
 */
package com.alvivio.nowshow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeText extends TextView {

    private static final int STEP = 8;
    private static final int DELAY = 16;

    // x of the text start, moves left
    private float mX;

    private final Runnable mScroll = new Runnable() {
        @Override
        public void run() {
            mX -= STEP;
            // The width is measured on every frame, so changed text wraps correctly without a
            // restart.
            if (mX + getPaint().measureText(getText().toString()) < 0) {
                mX = getWidth();
            }
            invalidate();
            postDelayed(this, DELAY);
        }
    };

    public MarqueeText(Context context) {
        super(context);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startScroll() {
        removeCallbacks(mScroll);
        mX = getWidth();
        postDelayed(mScroll, DELAY);
    }

    public void stopScroll() {
        removeCallbacks(mScroll);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent centres the glyphs in the view's
        // height.
        float y = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(getText().toString(), mX, y, paint);
    }
}
