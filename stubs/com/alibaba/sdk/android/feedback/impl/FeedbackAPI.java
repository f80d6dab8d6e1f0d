/*
 * Stand-in for Alibaba's feedback SDK (com.alibaba.sdk.android.feedback), which no registry serves and whose
 * service is a server out of reach: init keeps the application and app key, openFeedbackActivity opens
 * FeedbackActivity, this stand-in's own plain feedback screen. Nothing is sent anywhere.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Intent;

public class FeedbackAPI {
    static Application sApplication;
    static String sAppKey;

    public static void init(Application application, String appKey) {
        sApplication = application;
        sAppKey = appKey;
    }

    public static void openFeedbackActivity() {
        sApplication.startActivity(new Intent(sApplication, FeedbackActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
