/*
 * Static helpers that open the feedback screen, fire a share chooser, keep a point balance in
 * preferences and produce a default image file for sharing. Points live under one int key through
 * PreferenceManager. Spending and awarding each read the current balance and write back the new
 * one.
 */
package com.alvivio.nowshow.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alvivio.nowshow.R;
import com.alvivio.nowshow.base.NowShowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CommonManager {
    /**
     * 启动反馈页面
     * @param context 上下文
     */
    public static void gotoFeedBack(Context context) {
        // Initialises the feedback SDK with the application object on each call, then opens its
        // feedback screen.
        FeedbackAPI.init(NowShowApplication.getApplication(), "YOUR_FEEDBACK_APP_KEY");
        FeedbackAPI.openFeedbackActivity();
    }

    /**
     * 分享消息
     * @param context  上下文
     * @param msgTitle 分享标题
     * @param msgText  分享文字
     * @param imgPath  分享图片
     */
    public static void shareMsg(Context context, String msgTitle, String msgText,
                                   String imgPath) {
        // Builds an ACTION_SEND intent: a null or empty imgPath makes it plain text, while a path
        // to an existing regular file attaches that file as a file Uri with an image MIME type.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
        intent.putExtra(Intent.EXTRA_TEXT, msgText);
        if (imgPath == null || imgPath.equals("")) {
            intent.setType("text/plain"); // 纯文本
        } else {
            File f = new File(imgPath);
            if (f.exists() && f.isFile()) {
                intent.setType("image/*");
                Uri u = Uri.fromFile(f);
                intent.putExtra(Intent.EXTRA_STREAM, u);
            }
        }
        // NEW_TASK lets callers pass a non-Activity context; any failure to start the chooser is
        // printed and swallowed, so callers get no signal.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.dlg_share_title)));
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    public static int getPoints() {
        // Returns 0 when no balance has been stored yet.
        return PreferenceManager.getInstance().getInt("key_full_points", 0);
    }

    public static void spendPoints(int number) {
        // Clamps at zero: with 5 points, spending 8 stores 0 rather than -3.
        int rest = getPoints() - number;
        if (rest < 0) {
            rest = 0;
        }
        PreferenceManager.getInstance().putInt("key_full_points", rest);
    }

    public static void awardPoints(int number) {
        // Adds to the stored balance with no upper bound, e.g. 5 plus 10 stores 15.
        int rest = getPoints() + number;
        PreferenceManager.getInstance().putInt("key_full_points", rest);
    }

    public static String getDefaultImgPath(Context context) {
        String imgPath = "";
        // The file sits at the external storage root, so it is written once and reused by later
        // calls; writing there needs the storage permission MainActivity requests.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/nowshow_default.jpg");
        if (!file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                // Saves the launcher icon as a JPEG at quality 100; on success the path is
                // returned at once, and the finally block still closes the stream.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);// 压缩后写进file
                return file.getPath();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            return file.getPath();
        }
        // Reached only when writing failed, so the caller gets the empty path and shareMsg falls
        // back to plain text.
        return imgPath;
    }
}
