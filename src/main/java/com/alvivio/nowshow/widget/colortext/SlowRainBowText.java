/*
 * Same rainbow effect, sliding 4 px per frame instead of 15.
 */
package com.alvivio.nowshow.widget.colortext;

public class SlowRainBowText extends RainBowText {

    public SlowRainBowText() {
        mStep = 4;
    }
}
