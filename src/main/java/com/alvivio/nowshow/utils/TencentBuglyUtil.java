/*
 * Sets up crash reporting with the Bugly SDK and then attaches the user ID. A user strategy
 * carries the channel, the version, a 5000 ms report delay and disabled native crash capture. The
 * SDK is initialised with the key, the debug flag and that strategy before the user ID is set.
 */
package com.alvivio.nowshow.utils;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class TencentBuglyUtil {

    /** 配置参数 */
    public static void config(Context application, String bugApiKey, String userId, String appChannel,
                              String appVersion, boolean isDebug) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        strategy.setAppChannel(appChannel);
        strategy.setAppVersion(appVersion);

        strategy.setAppReportDelay(5000);                   //设置SDK处理延时，毫秒
        strategy.setEnableNativeCrashMonitor(false);        //禁用native异常捕获

        // appid	注册时申请的APPID
        // isDebug	true代表App处于调试阶段，false代表App发布阶段
        CrashReport.initCrashReport(application, bugApiKey, isDebug, strategy);

        setUserId(userId);
    }

    /**
     * 如果开发者的App有帐号系统，则可以通过该接口将用户id跟crash信息绑定上报，方便定位。 userId	用户的唯一标识。
     */
    public static void setUserId(String userId) {
        CrashReport.setUserId(userId);
    }

}
