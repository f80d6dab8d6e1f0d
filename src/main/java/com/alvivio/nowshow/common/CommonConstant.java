/*
 * Holds shared static arrays of color strings, raw resource ids, and the six icons and six labels
 * that MainActivity's boom menu reads by index. The order of drawablesResource sets the button
 * indexes that MainActivity.onClick(int) switches on, from 0 for home through 5 for the ad entry.
 */
package com.alvivio.nowshow.common;

import com.alvivio.nowshow.R;

public class CommonConstant {
    /**
     * Sixteen color strings in #RRGGBB form.
     */
    public static String[] Colors = new String[]{"#F44336", "#E91E63", "#9C27B0",
            "#2196F3", "#03A9F4", "#00BCD4", "#009688", "#4CAF50", "#8BC34A",
            "#CDDC39", "#FFEB3B", "#FFC107", "#FF9800", "#FF5722", "#795548",
            "#607D8B",};

    /**
     * Six label entries, one per boom menu button; MainActivity passes the whole array to init
     * together with six icons and six color pairs.
     */
    public static String[] STRINGS = {"", "", "",
                                      "", "", ""};

    /**
     * Twenty-four raw resource ids.
     */
    public static int[] fontList = new int[]{R.raw.admiration_pains, R.raw.amatic_bold, R.raw.amatic_regular,
                                             R.raw.back_black, R.raw.bella_donna, R.raw.capture_it,
                                             R.raw.christians_united, R.raw.coffee_with_sugar, R.raw.electricity,
                                             R.raw.elephant, R.raw.eyes_wide, R.raw.la_bataille,
                                             R.raw.mybigheart, R.raw.myepicselfie, R.raw.pacifico,
                                             R.raw.ricardcrime, R.raw.safira_shine, R.raw.seasrn,
                                             R.raw.sentimental, R.raw.the_quest, R.raw.thunderstrike,
                                             R.raw.thunderstrike3d, R.raw.too_freakin_cute, R.raw.windsong
    };

    //home drawable
    public static int[] drawablesResource = new int[]{R.drawable.ic_home, R.drawable.ic_about, R.drawable.ic_feedback,
                                                                      R.drawable.ic_game, R.drawable.ic_share, R.drawable.ic_ad};
}
