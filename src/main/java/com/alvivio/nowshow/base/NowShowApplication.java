/*
 * Keeps the running Application instance in a static field, set in onCreate before statistics
 * start, so code without a Context can reach it through getApplication.
 */
package com.alvivio.nowshow.base;

import android.app.Application;

import com.alvivio.nowshow.umeng.StatisticsTool;

public class NowShowApplication extends Application {
    private static NowShowApplication mApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        StatisticsTool.init(mApplication);
    }

    public static NowShowApplication getApplication() {
        return mApplication;
    }
}
