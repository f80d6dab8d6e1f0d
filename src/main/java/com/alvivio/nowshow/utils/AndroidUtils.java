/*
 * Screen-size and unit helpers.
 */
package com.alvivio.nowshow.utils;

import android.content.Context;
import android.content.res.Resources;

public class AndroidUtils {

    public static int getDisplayWidth() {
        // Reads system resources, so no Context is needed.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int px2sp(Context context, float pxValue) {
        // Adding 0.5 before the int cast rounds to nearest: 31 px at scaledDensity 2 gives 15.5 +
        // 0.5, which is cast to 16.
        return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
