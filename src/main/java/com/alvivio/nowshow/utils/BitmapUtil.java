/*
 * Renders a view hierarchy into one tall bitmap, optionally placed under a header image.
 * getSnapshot measures the container at its current width with unbounded height and sizes an
 * RGB_565 bitmap to the header height plus the measured height. It fills that bitmap white, draws
 * the header at the top, and draws the view's own bitmap, made by viewToBitmap, directly beneath
 * it. viewToBitmap either draws the view into a fresh bitmap or lays it out and reads its drawing
 * cache.
 */
package com.alvivio.nowshow.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public class BitmapUtil {

    public static Bitmap getSnapshot(View containerView, Bitmap bm) {
        // First calculate the total height of the picture
        int totalHeight = 0;
        List<View> childViews = new ArrayList<View>(3);
        int width = containerView.getWidth();
        int bmpHeight = 0;
        if (bm != null) {
            bmpHeight = bm.getHeight();
        }
        totalHeight = bmpHeight;

        // An UNSPECIFIED height lets the view report its full content height rather than its
        // on-screen height, so content scrolled out of sight is included.
        containerView.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        {
            childViews.add(containerView);
            totalHeight += containerView.getMeasuredHeight();
        }


        // Create the Bitmap that holds all the Views
        Bitmap fullBitmap = Bitmap.createBitmap(containerView.getWidth(), totalHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(fullBitmap);

        //Canvas background
        canvas.drawColor(Color.parseColor("#ffffff"));

        //Draw head picture
        int curHeight = 0;
        if (bm != null) {
            canvas.drawBitmap(bm, 0, curHeight, null);
            curHeight += bm.getHeight();
        }

        // Draw each view to the canvas
        for (int w = 0; w < childViews.size(); w++) {
            View v = childViews.get(w);
            int viewHeight = v.getMeasuredHeight();

            Bitmap childBitmap = viewToBitmap(v, false, width, viewHeight);

            // A null child bitmap is skipped, but curHeight still advances, which leaves a white
            // band of that height.
            if (childBitmap != null) {
                canvas.drawBitmap(childBitmap, 0, curHeight, null);
            }
            curHeight += viewHeight;
        }
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return fullBitmap;
    }


    public static Bitmap viewToBitmap(View view, boolean needLayout, int width, int height) {
        Bitmap resultBitmap = null;
        // WebView and forced-layout cases are drawn straight into a new bitmap of the requested
        // size. Other views are laid out to width by height at the origin and returned through
        // their drawing cache, a bitmap the view itself holds.
        if (view instanceof WebView || needLayout) {
            resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(resultBitmap);
            view.draw(canvas);
        } else {
            if (!needLayout) {
                view.layout(0, 0, width, height);
            }
            view.buildDrawingCache();
            resultBitmap = view.getDrawingCache();
        }
        return resultBitmap;
    }
}
