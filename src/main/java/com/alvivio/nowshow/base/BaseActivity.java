/*
 * Activity base that first lets the support library handle a permission result and then passes it
 * to PermissionUtils, which can run this activity's annotated methods.
 */
package com.alvivio.nowshow.base;

import android.support.v7.app.AppCompatActivity;

import com.alvivio.nowshow.permission.PermissionUtils;

public class BaseActivity extends AppCompatActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
