/*
 * Small helpers: random picks of a color, a boom menu placement and an animation type, plus hiding
 * the soft keyboard. Each random helper builds a new Random on every call, so the picks share no
 * state between calls.
 */
package com.alvivio.nowshow.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nightonke.boommenu.Types.BoomType;
import com.nightonke.boommenu.Types.PlaceType;
import com.alvivio.nowshow.common.CommonConstant;

import java.util.Random;

public class Utils {

    public static int getRandomColor() {
        Random random = new Random();
        // The index is uniform over CommonConstant.Colors. An empty array makes nextInt throw, and
        // Color.parseColor throws IllegalArgumentException for a string it cannot read.
        int p = random.nextInt(CommonConstant.Colors.length);
        return Color.parseColor(CommonConstant.Colors[p]);
    }

    public static PlaceType getPlaceType() {
        // nextInt(5) returns 0 to 4; for example, 2 yields CIRCLE_6_3.
        int p = new Random().nextInt(5);
        PlaceType placeType = null;
        switch (p) {
            case 0:
                placeType = PlaceType.CIRCLE_6_1;
                break;
            case 1:
                placeType = PlaceType.CIRCLE_6_2;
                break;
            case 2:
                placeType = PlaceType.CIRCLE_6_3;
                break;
            case 3:
                placeType = PlaceType.CIRCLE_6_4;
                break;
            case 4:
                placeType = PlaceType.CIRCLE_6_5;
                break;
            case 5:
                placeType = PlaceType.CIRCLE_6_6;
                break;
            default:
                placeType = PlaceType.CIRCLE_6_6;
        }
        return placeType;
    }

    public static BoomType getBoomType() {
        // Same scheme as getPlaceType; for example, 3 yields PARABOLA_2.
        int p = new Random().nextInt(5);
        BoomType boomType = null;
        switch (p) {
            case 0:
                boomType = BoomType.LINE;
                break;
            case 1:
                boomType = BoomType.PARABOLA;
                break;
            case 2:
                boomType = BoomType.HORIZONTAL_THROW;
                break;
            case 3:
                boomType = BoomType.PARABOLA_2;
                break;
            case 4:
                boomType = BoomType.HORIZONTAL_THROW_2;
                break;
            default:
                boomType = BoomType.PARABOLA;
        }
        return boomType;
    }


    public static void hideKeyBoard(final Context context, final View v, boolean mis) {
        // Returns quietly when either argument is null.
        if (v == null || context == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With mis true, the hide is posted to run about 100 ms later on the view's message queue,
        // so the window token is read only at that moment. Otherwise the keyboard is hidden at
        // once; flag 0 requests no special hide behaviour.
        if (mis) {
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }, 100);
        } else {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
