/*
 * Gates crash-reporting and event-tracking calls on the static mIsOpen flag; init configures
 * TencentBuglyUtil only while it is true.
 */
package com.alvivio.nowshow.umeng;

import android.content.Context;

import com.alvivio.nowshow.utils.TencentBuglyUtil;

public class StatisticsTool {

    public static boolean mIsOpen = true;

    public static void init(Context context){

        if (mIsOpen){
            TencentBuglyUtil.config(context, "YOUR_BUGLY_APP_ID", "", "", "1.7.0", false);
        }
    }

    public static void onEvent(Context context, String id){

        if (mIsOpen){
        }
    }
}
