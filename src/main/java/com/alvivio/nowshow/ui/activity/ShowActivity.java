/*
 * Shows the user's saved text full screen in one of several display styles chosen by the stored
 * "key_type_default" value. onCreate keeps the screen on, hides the system bars, binds the views
 * and calls initData, which dispatches to a mode initializer: initDiyMode styles mMsg, initLEDMode
 * scrolls mText, initZoomMode fills mZoom, and mode 4 adds a blinking timer through updateShow.
 * Except in mode 6, updateView then sizes mMsg from the display height and the text length.
 * Tapping the share icon snapshots mBg to a JPEG and passes its path to CommonManager.shareMsg,
 * while onStop finishes the activity and stops the marquee.
 */
package com.alvivio.nowshow.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvivio.nowshow.R;
import com.alvivio.nowshow.common.CommonConstant;
import com.alvivio.nowshow.common.CommonManager;
import com.alvivio.nowshow.common.PreferenceManager;
import com.alvivio.nowshow.utils.AndroidUtils;
import com.alvivio.nowshow.utils.BitmapUtil;
import com.alvivio.nowshow.widget.MarqueeText;
import com.alvivio.nowshow.widget.ZoomTextView;
import com.alvivio.nowshow.widget.colortext.HTextView;
import com.alvivio.nowshow.widget.font.FontSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 展示
 */
public class ShowActivity extends Activity implements View.OnClickListener {


    /**
     * Root container; its background carries the chosen color, and it is the view captured by
     * share().
     */
    private RelativeLayout mBg;
    /**
     * Main text view for modes 0 to 4 and the default; its text length drives the size computed in
     * updateView.
     */
    private HTextView mMsg;
    /**
     * Scrolling text used only by LED mode 5.
     */
    private MarqueeText mText;
    /**
     * Text view used only by mode 6, which skips updateView.
     */
    private ZoomTextView mZoom;
    /**
     * Share icon; only modes 0, 1, 2, 3 and 6 set it visible, and the other modes leave it as the
     * layout defines it.
     */
    private ImageView mShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // From KitKat on, sticky immersive flags hide the status and navigation bars, and a swipe
        // shows them only briefly.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.GONE);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        // The views must be looked up after the content view is set and before initData, which
        // reads them all.
        setContentView(R.layout.activity_show);
        mBg = (RelativeLayout) findViewById(R.id.show_bg);
        mMsg = (HTextView) findViewById(R.id.text_msg);
        mText = (MarqueeText) findViewById(R.id.text_marquee);
        mZoom = (ZoomTextView) findViewById(R.id.text_zoom);
        mShare = (ImageView) findViewById(R.id.show_share);
        mShare.setOnClickListener(this);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Falls back to the show_text resource when no text has been saved yet.
        String text = PreferenceManager.getInstance().getString("key_edit_text", getString(R.string.show_text));
        int type = PreferenceManager.getInstance().getInt("key_type_default", 0);
        // Type 0 is the customizable mode; 1 is fixed white text on black; 2 and 3 pass their own
        // number to HTextView.animateText as the animation style; 4 is the customizable mode plus
        // blinking; 5 is LED scrolling; 6 is zoom text. Any other value gets the same look as type
        // 1 but does not make the share icon visible.
        switch (type) {
            case 0:
                mShare.setVisibility(View.VISIBLE);
                initDiyMode(text);
                break;
            case 1:
                mShare.setVisibility(View.VISIBLE);
                mMsg.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mBg.setBackgroundResource(R.color.black);
                mMsg.setTextColor(getResources().getColor(R.color.white));
                mMsg.setText(text);
                break;
            case 2:
                mShare.setVisibility(View.VISIBLE);
                mMsg.animateText(text, 2);
                break;
            case 3:
                mShare.setVisibility(View.VISIBLE);
                mMsg.animateText(text, 3);
                break;
            case 4:
                initDiyMode(text);
                updateShow();
                break;
            case 5:
                initLEDMode(text);
                break;
            case 6:
                mShare.setVisibility(View.VISIBLE);
                initZoomMode(text);
                break;
            default:
                mMsg.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mBg.setBackgroundResource(R.color.black);
                mMsg.setTextColor(getResources().getColor(R.color.white));
                mMsg.setText(text);
                break;
        }
        // Mode 6 shows its text in mZoom, so resizing mMsg is skipped; mode 5 still runs
        // updateView even though it shows mText.
        if (type != 6)
            updateView();
    }

    /**
     * Applies the stored colors, weight and font to mZoom and makes it visible. A stored color of
     * 0 counts as unset, giving a black background and white text, so a saved fully transparent
     * color falls back to these defaults. A font index above 0 picks fontList[fontType - 1] and
     * replaces the normal or bold typeface set just before it, so the weight setting only shows
     * with font index 0.
     */
    private void initZoomMode(String text) {
        int bgColor = PreferenceManager.getInstance().getInt("key_background_seek_color", 0);
        if (bgColor == 0) {
            mZoom.setBackgroundColor(Color.BLACK);
        } else {
            mZoom.setBackgroundColor(bgColor);
        }
        int textColor = PreferenceManager.getInstance().getInt("key_text_seek_color", 0);
        if (textColor == 0) {
            mZoom.setTextColor(getResources().getColor(R.color.white));
        } else {
            mZoom.setTextColor(textColor);
        }
        int textType = PreferenceManager.getInstance().getInt("key_text_type", 0);
        switch (textType) {
            case 0:
                mZoom.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 1:
                mZoom.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
        }
        mZoom.setText(text);
        int fontType = PreferenceManager.getInstance().getInt("key_font_default", 0);
        if (fontType > 0) {
            mZoom.setTypeface(FontSource.process(CommonConstant.fontList[fontType - 1], this));
        }
        mZoom.setVisibility(View.VISIBLE);
    }


    /**
     * 初始化LED模式
     */
    private void initLEDMode(String text) {
        int bgColor = PreferenceManager.getInstance().getInt("key_background_seek_color", 0);
        if (bgColor == 0) {
            mText.setBackgroundColor(Color.BLACK);
        } else {
            mText.setBackgroundColor(bgColor);
        }
        int textColor = PreferenceManager.getInstance().getInt("key_text_seek_color", 0);
        if (textColor == 0) {
            mText.setTextColor(getResources().getColor(R.color.white));
        } else {
            mText.setTextColor(textColor);
        }
        // Text size comes straight from the screen width in pixels converted to sp: a 1920 px wide
        // screen gives 1920 - 300 = 1620 px, while a wider one gets width + 700, e.g. 2560 + 700 =
        // 3260 px.
        if (AndroidUtils.getDisplayWidth() > 1920) {
            mText.setTextSize(AndroidUtils.px2sp(this, AndroidUtils.getDisplayWidth() + 700));
        } else {
            mText.setTextSize(AndroidUtils.px2sp(this, AndroidUtils.getDisplayWidth() - 300));
        }
        mText.setText(text);
        // Scrolling started here is stopped in onStop.
        mText.startScroll();
        mText.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化DIY模式
     */
    private void initDiyMode(String text) {
        // Reads the same stored settings as the zoom mode but applies them to mMsg, with the
        // background going on mBg; 0 again means the default black background or white text.
        int bgColor = PreferenceManager.getInstance().getInt("key_background_seek_color", 0);
        if (bgColor == 0) {
            mBg.setBackgroundResource(R.color.black);
        } else {
            mBg.setBackgroundColor(bgColor);
        }

        int textType = PreferenceManager.getInstance().getInt("key_text_type", 0);
        switch (textType) {
            case 0:
                mMsg.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 1:
                mMsg.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
        }


        // Applied after the bold or normal choice, so a custom font overrides it.
        int fontType = PreferenceManager.getInstance().getInt("key_font_default", 0);
        if (fontType > 0) {
            mMsg.setTypeface(FontSource.process(CommonConstant.fontList[fontType - 1], this));
        }

        int textColor = PreferenceManager.getInstance().getInt("key_text_seek_color", 0);
        if (textColor == 0) {
            mMsg.setTextColor(getResources().getColor(R.color.white));
        } else {
            mMsg.setTextColor(textColor);
        }
        mMsg.setText(text);
    }

    /**
     * Sizes mMsg so that longer text gets smaller. The display height, held in the variable named
     * width, is divided by the character count with integer division, and a fixed margin is added.
     * The count is raised to at least 2, which also keeps empty text from dividing by zero.
     * Example: a height of 1080, the text "HELLO" and a screen width of 1920 or less give 1080 / 5
     * + 150 = 366 px, converted to sp.
     */
    private void updateView() {
        int width = AndroidUtils.getDisplayHeight();
        int size = mMsg.getText().length();
        if (size < 2) size = 2;
        // Screens wider than 1920 px get a 300 px margin instead of 150.
        if (AndroidUtils.getDisplayWidth() > 1920) {
            mMsg.setTextSize(AndroidUtils.px2sp(this, width / size + 300));
        } else {
            mMsg.setTextSize(AndroidUtils.px2sp(this, width / size + 150));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing here closes the show screen whenever it stops being visible; the marquee
        // scroll is then stopped.
        finish();
        if (mText != null)
            mText.stopScroll();
    }

    /**
     * Blink state, true while mMsg is hidden and flipped on each timer tick.
     */
    private boolean change = false;
    /**
     * A single TimerTask instance can be scheduled only once; this holds because updateShow is
     * called only from mode 4 in initData.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Timer runs the task on its own background thread, so the visibility change is posted
            // to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (change) {
                        change = false;
                        mMsg.setVisibility(View.VISIBLE);
                    } else {
                        change = true;
                        mMsg.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    };

    /**
     * 闪烁
     */
    private void updateShow() {
        // The first tick comes after 1 ms and then one every 300 ms, so mMsg alternates between
        // hidden and shown, one full blink every 600 ms.
        Timer timer = new Timer();
        timer.schedule(task, 1, 300);
    }


    @Override
    public void onClick(View v) {
        if (v.equals(mShare)) {
            // The icon is hidden before the snapshot is taken and is not shown again afterwards.
            mShare.setVisibility(View.GONE);
            share();
        }
    }

    private void share() {
        try {
            // When getSnapshot returns null, nothing is written or shared.
            Bitmap bitmap = BitmapUtil.getSnapshot(mBg, null);
            if (bitmap != null) {
                // Files go under the app's folder in external storage, which is created on first
                // use.
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getPackageName();
                File dir = new File(path);
                if (!dir.isDirectory()) {
                    dir.mkdirs();
                }
                // A millisecond timestamp name gives each snapshot its own file.
                String name = System.currentTimeMillis() + ".jpg";
                File file = new File(path + File.separator + name);
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(file);
                // JPEG at the maximum quality of 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                // Any Throwable from the snapshot, file or share steps is caught below and
                // discarded.
                CommonManager.shareMsg(this, "", "", file.getAbsolutePath());
            }
        } catch (Throwable t) {

        }
    }
}
