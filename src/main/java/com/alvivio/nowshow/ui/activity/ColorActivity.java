/*
 * Full-screen screen that animates a ColorLineView with geometry, speed and color settings read
 * from preferences, starting the drawing one second after creation. The view reports start and end
 * through DrawingListener, which hides the share button while drawing and shows it when drawing is
 * done. Tapping share snapshots the whole layout into a JPEG under the app's external Android/data
 * folder and hands its path to CommonManager.shareMsg.
 */
package com.alvivio.nowshow.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvivio.nowshow.R;
import com.alvivio.nowshow.common.CommonManager;
import com.alvivio.nowshow.common.PreferenceManager;
import com.alvivio.nowshow.widget.ColorLineView;

import java.io.File;
import java.io.FileOutputStream;

public class ColorActivity extends Activity implements View.OnClickListener {

    /**
     * Root layout; its rendered content is what share captures.
     */
    private RelativeLayout layout;
    private ColorLineView lineView;
    private ImageView mShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set full
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The screen stays on for the whole animation; the API check picks the flag set because
        // the immersive sticky flag needs API 19.
        if (Build.VERSION.SDK_INT < 19) { // lower api
            getWindow().getDecorView().setSystemUiVisibility(View.GONE);
        } else { // kitkat style, bars stay hidden and reappear briefly when you touch the edge
            int use_lowerki_hide = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(use_lowerki_hide);
        }
        // Views are looked up after setContentView, and the listener is attached before the
        // delayed startDraw so drawStart reaches it.
        setContentView(R.layout.activity_color);
        layout = (RelativeLayout) findViewById(R.id.layout_color);
        lineView = (ColorLineView) findViewById(R.id.color_line);
        mShare = (ImageView) findViewById(R.id.show_share);
        mShare.setOnClickListener(this);

        lineView.setDrawingListener(drawingListener);
        // Keys and defaults for the line geometry; setParam receives them in the order x_t, y_t,
        // x_b, y_b, then x and y speed.
        float param1 = PreferenceManager.getInstance().getFloat("key_x_t", 400);
        float param2 = PreferenceManager.getInstance().getFloat("key_x_b", 20);
        float param3 = PreferenceManager.getInstance().getFloat("key_y_t", 20);
        float param4 = PreferenceManager.getInstance().getFloat("key_y_b", 400);
        float param5 = PreferenceManager.getInstance().getFloat("key_x_speed", 0.15f);
        float param6 = PreferenceManager.getInstance().getFloat("key_y_speed", 0.05f);
        int color = PreferenceManager.getInstance().getInt("key_line_color", Color.GREEN);
        // Speeds equal to their defaults are used as they are; any other stored value is read as a
        // percent and shifted, e.g. a stored 10 gives 10/100 + 0.05 = 0.15, and a stored 0 gives
        // 0.05.
        if (param5 != 0.15f) {
            param5 = (float) (param5 / 100 + 0.05f);
        }
        if (param6 != 0.05f) {
            param6 = (float) (param6 / 100 + 0.05f);
        }
        lineView.setParam(param1, param3, param2, param4, param5, param6);
        // The colorful flag takes precedence over the stored single color, which is then not
        // applied.
        if (PreferenceManager.getInstance().getBoolean("key_colorful_type", false)) {
            lineView.setMoreColor(true);
        } else {
            lineView.setLineColor(color);
        }

        // The Handler is created on the main thread, so startDraw runs there one second later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                lineView.startDraw();
            }
        }, 1000);
    }

    /**
     * Keeps the share button hidden while drawing, so a snapshot is offered only after the
     * animation ends.
     */
    private ColorLineView.DrawingListener drawingListener = new ColorLineView.DrawingListener() {
        @Override
        public void drawStart() {
            //begin
            mShare.setVisibility(View.GONE);
        }

        @Override
        public void drawOver() {
            //end
            mShare.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onClick(View v) {
        // Only the share view is wired to this listener.
        if (v.equals(mShare)) {
            share();
        }
    }

    private void share() {
        try {
            // The bitmap matches the layout's current size; if the layout has not been laid out
            // yet, its width or height is 0 and createBitmap throws, which the catch below
            // absorbs.
            Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            layout.draw(canvas);
            // The folder is created on demand, and the millisecond timestamp gives each share its
            // own file name.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getPackageName();
            File cacheDir = new File(path);
            if (!cacheDir.isDirectory()) {
                cacheDir.mkdirs();
            }
            String fileName = System.currentTimeMillis() + ".jpg";
            File targetFile = new File(path + File.separator + fileName);
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(targetFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // Title and text are empty, so the shared content is the image file.
            CommonManager.shareMsg(this, "", "", targetFile.getAbsolutePath());
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
