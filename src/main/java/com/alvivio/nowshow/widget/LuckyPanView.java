/*
 * Draws a six-sector wheel with a pointer at the top and spins it from the main thread. luckyStart
 * records the sector to land on and posts mTurn, which turns the wheel at a steady speed based on
 * real elapsed time. luckyEnd switches mTurn to an ease-out over END_TIME that covers two extra
 * turns plus the way to the target. The final frame snaps to the exact resting angle and stops the
 * loop. isStart and isShouldEnd let callers tell spinning, slowing and idle apart.
 */
package com.alvivio.nowshow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Lucky wheel of six sectors with a pointer at the top
 */
public class LuckyPanView extends View {

    private static final String[] LABELS = {"0", "-1", "+2", "0", "+1", "-2"};
    /**
     * At 0.6 degrees per ms, one full turn takes 600 ms.
     */
    private static final float SPEED = 0.6f;//degrees per ms
    private static final long END_TIME = 2500;//ms to slow down

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile float mStartAngle;
    private int mIndex;
    private boolean mStart, mShouldEnd;
    private long mTime;
    private float mFrom, mDelta;

    public LuckyPanView(Context context) {
        this(context, null);
    }

    public LuckyPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            if (!mShouldEnd) {
                // The angle grows with elapsed milliseconds, not frame count, so a late frame
                // turns the wheel further instead of slowing it.
                mStartAngle = (mStartAngle + SPEED * (now - mTime)) % 360;
                mTime = now;
            } else if (now - mTime >= END_TIME) {
                //rest with sector mIndex under the pointer
                mStartAngle = (600 - mIndex * 60) % 360;
                mStart = mShouldEnd = false;
            } else {
                // t falls from 1 to 0 over END_TIME, so 1 - t*t rises from 0 to 1 with the biggest
                // steps first. Halfway in, t = 0.5 and three quarters of mDelta is already
                // covered.
                float t = 1 - (now - mTime) / (float) END_TIME;
                mStartAngle = (mFrom + mDelta * (1 - t * t)) % 360;
            }
            invalidate();
            // The loop reposts only while mStart is true, and the finishing branch clears it.
            if (mStart) mHandler.postDelayed(this, 16);
        }
    };

    public void luckyStart(int index) {
        mIndex = index;
        mStart = true;
        mShouldEnd = false;
        mTime = SystemClock.uptimeMillis();
        mHandler.removeCallbacks(mTurn);
        // Clearing a pending frame first keeps a second luckyStart from running two loops.
        mHandler.postDelayed(mTurn, 16);
    }

    public void luckyEnd() {
        // Ignored when idle or already slowing, so a repeated call cannot restart the ease-out.
        if (!mStart || mShouldEnd) return;
        mShouldEnd = true;
        mTime = SystemClock.uptimeMillis();
        mFrom = mStartAngle;
        //two more turns plus the way to the target
        mDelta = 720 + ((600 - mIndex * 60 - mFrom) % 360 + 360) % 360;
    }

    public boolean isStart() {
        return mStart;
    }

    public boolean isShouldEnd() {
        return mShouldEnd;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mTurn);
        // The flags are reset as well, so isStart reports idle and a later luckyEnd is ignored.
        mStart = mShouldEnd = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth(), h = getMeasuredHeight(), s = Math.min(w, h);
        // If one measured side is 0, the other side is used so the view does not shrink to
        // nothing; if both are 0 it stays 0.
        if (s == 0) s = Math.max(w, h);
        setMeasuredDimension(s, s);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // p, a tenth of the half-size, leaves room above the wheel for the pointer; r is the wheel
        // radius.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, p = Math.min(cx, cy) / 10, r = Math.min(cx, cy) - p;
        mPaint.setTextSize(r / 5);
        for (int i = 0; i < LABELS.length; i++) {
            float a = mStartAngle + i * 60;
            mPaint.setColor(i % 2 == 0 ? 0xFFFFC300 : 0xFFF17E01);
            canvas.drawArc(cx - r, cy - r, cx + r, cy + r, a, 60, true, mPaint);
            // Labels sit at 65 percent of the radius on each sector's centre line and are nudged
            // down by r/15 toward its middle.
            double rad = Math.toRadians(a + 30);
            mPaint.setColor(Color.WHITE);
            canvas.drawText(LABELS[i], cx + (float) (r * 0.65 * Math.cos(rad)),
                    cy + (float) (r * 0.65 * Math.sin(rad)) + r / 15, mPaint);
        }
        //pointer at the top
        mPath.reset();
        mPath.moveTo(cx - p, cy - r - p);
        mPath.lineTo(cx + p, cy - r - p);
        // The tip ends 1.5p below the rim's top, so the pointer overlaps the wheel.
        mPath.lineTo(cx, cy - r + p * 1.5f);
        mPath.close();
        mPaint.setColor(Color.RED);
        canvas.drawPath(mPath, mPaint);
    }
}
