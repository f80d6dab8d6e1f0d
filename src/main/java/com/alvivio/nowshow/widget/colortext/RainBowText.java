/*
 * Paints the view's text layout with a rainbow gradient that slides sideways on every draw. init
 * must run first, because onDraw uses the view and matrix it sets. Each onDraw sizes the gradient
 * to the view's width, shifts it by mStep through the matrix, and asks for another draw 16 ms
 * later. The effect therefore animates as long as the view keeps drawing.
 */
package com.alvivio.nowshow.widget.colortext;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.text.Layout;
import android.text.TextPaint;

public class RainBowText implements HText {

    private static final int[] COLORS = {0xFFFF0000, 0xFFFF9900, 0xFFFFFF00,
            0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF};

    // gradient offset added per frame (px)
    protected float mStep = 15;
    private float mOffset;
    private int mShaderWidth;
    private HTextView mView;
    private Matrix mMatrix;
    private LinearGradient mShader;

    @Override
    public void init(HTextView view) {
        mView = view;
        mMatrix = new Matrix();
    }

    @Override
    public void animateText(CharSequence text) {
        mView.setText(text);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Layout layout = mView.getLayout();
        if (layout == null) return;
        // Falls back to 500 px before the view has a width.
        int w = mView.getWidth() > 0 ? mView.getWidth() : 500;
        if (mShader == null || w != mShaderWidth) {
            mShaderWidth = w;
            // MIRROR tiling keeps the shifted gradient continuous instead of smearing the edge
            // colours.
            mShader = new LinearGradient(0, 0, w, 0, COLORS, null, Shader.TileMode.MIRROR);
        }
        // move the rainbow one step
        mOffset += mStep;
        mMatrix.setTranslate(mOffset, 0);
        mShader.setLocalMatrix(mMatrix);
        TextPaint paint = mView.getPaint();
        paint.setShader(mShader);
        canvas.save();
        // The layout draws from its own origin, so the canvas is first moved by the text padding.
        canvas.translate(mView.getCompoundPaddingLeft(), mView.getExtendedPaddingTop());
        layout.draw(canvas);
        canvas.restore();
        mView.postInvalidateDelayed(16);
    }
}
