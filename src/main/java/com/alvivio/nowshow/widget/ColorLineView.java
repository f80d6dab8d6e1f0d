/*
 * Animates a fan of lines into an offscreen bitmap and copies that bitmap to the screen on each
 * draw. startDraw clears the bitmap and posts mDraw, which waits for onSizeChanged to create the
 * canvas. It then draws one line for each elapsed millisecond, from a point sliding along height
 * mYTop to a point sliding down at x mXBottom. When both points have left the view, it stops and
 * calls drawOver. Settings changed while it runs affect only the lines drawn afterwards.
 */
package com.alvivio.nowshow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Colour line show drawn into an offscreen bitmap
 */
public class ColorLineView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Frames are posted on the main thread, the same thread that runs onDraw, so the bitmap is
     * never written and read at once.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Hue, saturation, value for the colourful mode; only the hue changes, and saturation and
     * value stay at 1.
     */
    private final float[] mHsv = {0, 1, 1};
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private DrawingListener mListener;
    private float mXTop, mYTop, mXBottom, mYBottom, mXSpeed = 0.15f, mYSpeed = 0.05f;
    private int mColor = Color.GREEN;
    private boolean mMoreColor;
    /**
     * mStep is the index of the last line drawn, -1 before the first frame; mStartTime is the
     * uptime of that first frame.
     */
    private long mStartTime, mStep;

    public interface DrawingListener {
        void drawStart();

        void drawOver();
    }

    public ColorLineView(Context context) {
        this(context, null);
    }

    public ColorLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(2);
    }

    public void setDrawingListener(DrawingListener listener) {
        mListener = listener;
    }

    public void setParam(float xTop, float yTop, float xBottom, float yBottom, float xSpeed, float ySpeed) {
        mXTop = xTop;
        mYTop = yTop;
        mXBottom = xBottom;
        mYBottom = yBottom;
        mXSpeed = xSpeed;
        mYSpeed = ySpeed;
    }

    public void setLineColor(int color) {
        mColor = color;
    }

    public void setMoreColor(boolean moreColor) {
        mMoreColor = moreColor;
    }

    public void startDraw() {
        // Dropping any pending frame first keeps repeated calls from running two loops at once.
        mHandler.removeCallbacks(mDraw);
        if (mBitmap != null) mBitmap.eraseColor(Color.TRANSPARENT);
        // -1 makes the next frame reset mStartTime, so line counting starts again from zero.
        mStep = -1;
        invalidate();
        if (mListener != null) mListener.drawStart();
        mHandler.post(mDraw);
    }

    private final Runnable mDraw = new Runnable() {
        @Override
        public void run() {
            //wait for a size
            if (mCanvas == null) {
                // Polls every 16 ms until a non-empty size has produced the bitmap.
                mHandler.postDelayed(this, 16);
                return;
            }
            long now = SystemClock.uptimeMillis();
            if (mStep < 0) mStartTime = now;
            boolean over = false;
            //one line per ms since the last frame
            while (mStep < now - mStartTime && !over) {
                mStep++;
                float x = mXTop + mXSpeed * mStep, y = mYBottom + mYSpeed * mStep;
                // The hue moves one degree every 20 lines and wraps at 360, so a full colour cycle
                // spans 7200 lines.
                mHsv[0] = mStep / 20f % 360;
                mPaint.setColor(mMoreColor ? Color.HSVToColor(mHsv) : mColor);
                mCanvas.drawLine(x, mYTop, mXBottom, y, mPaint);
                // Both conditions must hold; with a zero speed on either axis that end never
                // leaves the view, and frames go on until detach.
                over = x > getWidth() && y > getHeight();
            }
            invalidate();
            if (!over) mHandler.postDelayed(this, 16);
            else if (mListener != null) mListener.drawOver();
        }
    };

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0) {
            // A resize replaces the bitmap and drops everything drawn so far; later lines go onto
            // the new canvas.
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the frame loop once detached; drawOver is then never sent for that run.
        mHandler.removeCallbacks(mDraw);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) canvas.drawBitmap(mBitmap, 0, 0, null);
    }
}
