// A small replacement of BoomMenu 1.x (com.nightonke.boommenu), written from NowShow's calls, because no registry serves the library.
package com.nightonke.boommenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nightonke.boommenu.Types.BoomType;
import com.nightonke.boommenu.Types.ButtonType;
import com.nightonke.boommenu.Types.OrderType;
import com.nightonke.boommenu.Types.PlaceType;

/**
 * Opens a radial menu over the whole window. boom() needs init() to have run first, and each
 * drawable needs a row in colors with a pressed and a normal colour. It adds a dimmed overlay with
 * one round sub-button per drawable to the root view. A 350 ms animation moves the sub-buttons
 * from this button's centre to a 100 dp ring around the window centre, each one starting a little
 * after the previous. Taps on sub-buttons or the overlay count only once the menu is fully open,
 * and closing runs the same path backwards before removing the overlay.
 */
public class BoomMenuButton extends FrameLayout {

    public interface AnimatorListener {
        void toShow(); void showing(float fraction); void showed();
        void toHide(); void hiding(float fraction); void hided();
    }

    public interface OnSubButtonClickListener { void onClick(int buttonIndex); }

    public static final String OVERLAY_TAG = "BoomMenuOverlay";
    public static final long DURATION = 350;
    private static final int CLOSED = 0, OPENING = 1, OPEN = 2, CLOSING = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSubButtonClickListener mOnSubButtonClickListener;
    private AnimatorListener mAnimatorListener;
    private Drawable[] mDrawables;
    private int[][] mColors;
    private BoomType mBoomType;
    private PlaceType mPlaceType;
    private int mShadowX, mShadowY, mState = CLOSED;
    private float mStartX, mStartY, mCenterX, mCenterY;
    private ViewGroup mRoot;
    private FrameLayout mOverlay;

    public BoomMenuButton(Context context) { this(context, null); }

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setMinimumWidth(dp(40));
        setMinimumHeight(dp(40));
        setOnClickListener(v -> boom());
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setOnSubButtonClickListener(OnSubButtonClickListener listener) { mOnSubButtonClickListener = listener; }

    public void setAnimatorListener(AnimatorListener listener) { mAnimatorListener = listener; }

    // OrderType has only DEFAULT (index order), which is always used.
    public void setShowOrderType(OrderType type) { }

    public void setHideOrderType(OrderType type) { }

    public void setSubButtonShadowOffset(int xOffset, int yOffset) {
        mShadowX = xOffset;
        mShadowY = yOffset;
    }

    // buttonType and strings (all empty in NowShow) are ignored; the last seven are left to defaults.
    public void init(Drawable[] drawables, String[] strings, int[][] colors, ButtonType buttonType,
                     BoomType boomType, PlaceType placeType, Object a, Object b, Object c, Object d,
                     Object e, Object f, Object g) {
        mDrawables = drawables;
        mColors = colors;
        mBoomType = boomType;
        mPlaceType = placeType;
    }

    public boolean isClosed() { return mState == CLOSED; }

    public void dismiss() { if (mState == OPEN) animateMenu(false); }

    // Opens the menu: an overlay (tag OVERLAY_TAG) holding the sub-buttons, on the window's root (decor view).
    public void boom() {
        if (mState != CLOSED || mDrawables == null) return;
        mRoot = (ViewGroup) getRootView();
        int[] loc = new int[2];
        getLocationInWindow(loc);
        mStartX = loc[0] + getWidth() / 2f;
        mStartY = loc[1] + getHeight() / 2f;
        mCenterX = mRoot.getWidth() / 2f;
        mCenterY = mRoot.getHeight() / 2f;
        mOverlay = new FrameLayout(getContext());
        mOverlay.setTag(OVERLAY_TAG);
        mOverlay.setBackgroundColor(0x66000000);
        mOverlay.setOnClickListener(v -> dismiss());
        int size = dp(60), pad = size / 4;
        for (int i = 0; i < mDrawables.length; i++) {
            final int index = i;
            ImageView b = new ImageView(getContext());
            b.setImageDrawable(mDrawables[i]);
            b.setPadding(pad, pad, pad + mShadowX, pad + mShadowY);
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed}, oval(mColors[i][0]));
            states.addState(new int[0], oval(mColors[i][1]));
            LayerDrawable bg = new LayerDrawable(new Drawable[]{oval(0x44000000), states});
            bg.setLayerInset(0, mShadowX, mShadowY, 0, 0);
            bg.setLayerInset(1, 0, 0, mShadowX, mShadowY);
            b.setBackgroundDrawable(bg);
            b.setOnClickListener(v -> {
                if (mState != OPEN) return;
                if (mOnSubButtonClickListener != null) mOnSubButtonClickListener.onClick(index);
                dismiss();
            });
            mOverlay.addView(b, new LayoutParams(size, size));
        }
        mRoot.addView(mOverlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        animateMenu(true);
    }

    private static int dp(float dp) { return Util.getInstance().dp2px(dp); }

    private static Drawable oval(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }

    private void animateMenu(final boolean show) {
        mState = show ? OPENING : CLOSING;
        if (mAnimatorListener != null) {
            if (show) mAnimatorListener.toShow(); else mAnimatorListener.toHide();
        }
        place(show, 0);
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        a.addUpdateListener(an -> {
            float f = an.getAnimatedFraction();
            place(show, f);
            if (mAnimatorListener != null) {
                if (show) mAnimatorListener.showing(f); else mAnimatorListener.hiding(f);
            }
        });
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator an) {
                place(show, 1);
                if (show) {
                    mState = OPEN;
                    if (mAnimatorListener != null) mAnimatorListener.showed();
                } else {
                    mState = CLOSED;
                    mRoot.removeView(mOverlay);
                    mOverlay = null;
                    if (mAnimatorListener != null) mAnimatorListener.hided();
                }
            }
        });
        a.start();
    }

    // Moves each sub-button along its path at fraction f; they start one after another in index order.
    private void place(boolean show, float f) {
        int n = mOverlay.getChildCount(), k = mBoomType.ordinal();
        float radius = dp(100), curve = dp(80);
        for (int i = 0; i < n; i++) {
            float t = Math.max(0, Math.min(1, (f - i * 0.05f) / (1 - (n - 1) * 0.05f)));
            if (!show) t = 1 - t;
            double angle = Math.toRadians(mPlaceType.ordinal() * 10 - 90 + i * 360.0 / n);
            float endX = mCenterX + radius * (float) Math.cos(angle), endY = mCenterY + radius * (float) Math.sin(angle);
            // LINE: straight; PARABOLA(_2): bend in y; HORIZONTAL_THROW(_2): bend in x; the _2 kinds bend the other way.
            float bend = k == 0 ? 0 : (float) Math.sin(Math.PI * t) * curve * (k > 2 ? 1 : -1);
            View v = mOverlay.getChildAt(i);
            v.setTranslationX(mStartX + (endX - mStartX) * t + (k % 2 == 0 ? bend : 0) - v.getLayoutParams().width / 2f);
            v.setTranslationY(mStartY + (endY - mStartY) * t + (k % 2 == 1 ? bend : 0) - v.getLayoutParams().height / 2f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.7f;
        mPaint.setStrokeWidth(r / 6);
        canvas.drawCircle(cx, cy, r, mPaint);
        canvas.drawLine(cx - r / 2, cy, cx + r / 2, cy, mPaint);
        canvas.drawLine(cx, cy - r / 2, cx, cy + r / 2, mPaint);
    }

}
