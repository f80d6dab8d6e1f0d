/*
 * Contract for a text effect: bind a view, set text, draw.
 */
package com.alvivio.nowshow.widget.colortext;

import android.graphics.Canvas;

public interface HText {

    void init(HTextView view);

    void animateText(CharSequence text);

    void onDraw(Canvas canvas);
}
