/*
 * Stand-in for the feedback SDK's screen (see FeedbackAPI): a plain text box for the user's feedback,
 * titled with the app key FeedbackAPI.init was given. There is no server to send it to.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

public class FeedbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(FeedbackAPI.sAppKey);
        EditText text = new EditText(this);
        text.setHint("Feedback");
        setContentView(text);
    }
}
