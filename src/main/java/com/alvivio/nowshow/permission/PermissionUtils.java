/*
 * Checks and requests runtime permissions, and runs follow-up code once a request is fully
 * granted. requestPermissions may show a rationale dialog before it asks. The answer comes back
 * through the host's onRequestPermissionsResult, which BaseActivity forwards to
 * onRequestPermissionsResult here. That method then reflectively calls the receiver's
 * @AfterPermissionGranted methods whose value matches the request code.
 */
package com.alvivio.nowshow.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.alvivio.nowshow.R;

import java.lang.reflect.Method;

public class PermissionUtils {

    /**
     * Returns true only if every listed permission is granted; with no permissions passed, the
     * loop never runs and the answer is true.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(final Activity activity, String rationale, final int requestCode, final String... perms) {
        boolean showRationale = false;
        for (String perm : perms) {
            // After one permission needs a rationale, the short-circuit skips the rest, and one
            // dialog covers all of them.
            showRationale = showRationale || ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (!showRationale) {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
            return;
        }
        // Cancel only closes the dialog, so nothing is requested and no result callback follows.
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(activity, perms, requestCode);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * 全部授权后调用 @AfterPermissionGranted(requestCode) 标注的方法
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object receiver) {
        // Any single denial stops here; an empty grantResults passes the loop, so the annotated
        // methods still run.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // Only methods declared on the receiver's own class are scanned, not inherited ones. Each
        // match is invoked with no arguments, and any failure is printed, not thrown.
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
            if (ann != null && ann.value() == requestCode) {
                try {
                    method.setAccessible(true);
                    method.invoke(receiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
