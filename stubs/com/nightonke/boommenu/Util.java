// A small replacement of BoomMenu 1.x (com.nightonke.boommenu), written from NowShow's calls, because no registry serves the library.
package com.nightonke.boommenu;

import android.content.res.Resources;
import android.graphics.Color;

public class Util {

    private static Util sInstance;

    public static Util getInstance() {
        if (sInstance == null) sInstance = new Util();
        return sInstance;
    }

    // Scaling R, G and B by 0.9 keeps hue and saturation and lowers the HSV value by 10%.
    public int getPressedColor(int color) {
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * 0.9f),
                (int) (Color.green(color) * 0.9f), (int) (Color.blue(color) * 0.9f));
    }

    public int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

}
