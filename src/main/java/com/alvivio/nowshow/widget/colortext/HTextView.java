/*
 * TextView that can hand its drawing to an HText strategy. animateText picks a RainBowText for
 * type 2 or a SlowRainBowText for type 3. It binds that strategy to this view with init and then
 * passes it the text. From then on, onDraw delegates to that strategy instead of drawing text the
 * normal way.
 */
package com.alvivio.nowshow.widget.colortext;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class HTextView extends TextView {

    private Context mContext;
    private HText mIHText;

    public HTextView(Context context) {
        super(context);
        init(context);
    }

    public HTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    // show_type 2: rainbow, 3: slow rainbow
    public void animateText(CharSequence text, int show_type) {
        // Any other type leaves the current strategy, if there is one, in place.
        if (show_type == 2) {
            mIHText = new RainBowText();
            mIHText.init(HTextView.this);
            mIHText.animateText(text);
        } else if (show_type == 3) {
            mIHText = new SlowRainBowText();
            mIHText.init(HTextView.this);
            mIHText.animateText(text);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Until animateText has been called once with type 2 or 3, normal TextView drawing is
        // used.
        if (mIHText != null) {
            mIHText.onDraw(canvas);
        } else {
            super.onDraw(canvas);
        }
    }
}
