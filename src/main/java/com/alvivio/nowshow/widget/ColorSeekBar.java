/*
 * Horizontal slider over a black-to-white rainbow gradient whose value runs from 0 to 100. It
 * reports the colour found at that point. Touches and setColorBarValue both clamp the value,
 * redraw, and send the listener the value, an alpha of 255 and the interpolated colour. The bar is
 * inset at each end by the thumb radius, which is half the padded height, so the round thumb stays
 * inside the view.
 */
package com.alvivio.nowshow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Gradient colour bar, value 0..100
 */
public class ColorSeekBar extends View {

    /**
     * Eight stops split 0..100 into seven equal segments of about 14.3 value units each.
     */
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Shader mShader;
    private int mValue;
    private OnColorChangeListener mListener;

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarValue, int alphaValue, int color);
    }

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        mListener = listener;
    }

    public void setColorBarValue(int value) {
        mValue = Math.max(0, Math.min(100, value));
        invalidate();
        // The listener is called every time, even when the clamped value has not changed.
        if (mListener != null) mListener.onColorChangeListener(mValue, 255, getColor());
    }

    //colour interpolated at the current value
    private int getColor() {
        // Maps the value onto the stop indices. Example: value 50 gives f = 3.5, so i = 3 is green
        // and b is cyan, and halfway between them is rgb(0, 255, 128).
        float f = mValue * (COLORS.length - 1) / 100f;
        // At value 100, f is 7, so i is capped at 6 and f becomes 1; the result is pure white and
        // nothing is read past the array.
        int i = Math.min((int) f, COLORS.length - 2), a = COLORS[i], b = COLORS[i + 1];
        f -= i;
        return Color.rgb(Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * f),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * f),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * f));
    }

    private float radius() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    //bar runs from left() to left() + barWidth()
    private float left() {
        return getPaddingLeft() + radius();
    }

    private float barWidth() {
        // At least 1 pixel, so the touch mapping never divides by zero on a tiny view.
        return Math.max(1, getWidth() - getPaddingRight() - radius() - left());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 30 dp of content height plus vertical padding, rounded to whole pixels.
        int h = (int) (30 * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The gradient is placed in view coordinates along the bar, so it has to be rebuilt on
        // every size change.
        mShader = new LinearGradient(left(), 0, left() + barWidth(), 0, COLORS, null, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius(), l = left(), cy = getPaddingTop() + r;
        // Thumb centre: value 0 sits at the bar's left end and 100 at its right end.
        float x = l + barWidth() * mValue / 100;
        mPaint.setShader(mShader);
        // The track is as tall as the thumb radius, and its corner radius is half that, which
        // gives fully rounded ends.
        canvas.drawRoundRect(l, cy - r / 2, l + barWidth(), cy + r / 2, r / 2, r / 2, mPaint);
        mPaint.setShader(null);
        mPaint.setColor(Color.LTGRAY);
        // A grey circle at full radius, overdrawn by the current colour at 80 percent radius,
        // leaves a grey ring around the thumb.
        canvas.drawCircle(x, cy, r, mPaint);
        mPaint.setColor(getColor());
        canvas.drawCircle(x, cy, r * 0.8f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        boolean drag = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        // While a finger is down or moving, the parent may not take over the gesture; on up or
        // cancel it may again.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(drag);
        // A touch left of the bar gives a negative value and one past it gives more than 100;
        // setColorBarValue clamps both.
        if (drag) setColorBarValue(Math.round((event.getX() - left()) * 100 / barWidth()));
        return true;
    }
}
