/*
 * Opens MainActivity on the wheel, then spins and stops it with two clicks of its start button
 * while advancing the main looper's clock. The wheel's final angle, read by reflection, picks the
 * sector whose CHANGE entry the points must have moved by. A second test checks that points floor
 * at zero.
 */
package com.alvivio.nowshow;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alvivio.nowshow.common.CommonManager;
import com.alvivio.nowshow.common.PreferenceManager;
import com.alvivio.nowshow.ui.activity.MainActivity;
import com.alvivio.nowshow.widget.LuckyPanView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lucky wheel changes the points by the sector it stops on. */
@RunWith(RobolectricTestRunner.class)
public class LuckTest {
    /**
     * Point change for each sector index computed from the angle below; for example, sector 2
     * turns the starting 3 points into 5.
     */
    private static final int[] CHANGE = {0, -1, 2, 0, 1, -2};

    @Before
    public void freshPreferences() {
        // Static fields outlive a single Robolectric test, so clearing the cached instance keeps
        // an earlier test's preferences object from being reused.
        ReflectionHelpers.setStaticField(PreferenceManager.class, "sInstance", null);
    }

    @Test
    public void spinChangesPointsBySectorShown() {
        CommonManager.awardPoints(3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("showLuck", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TextView integral = (TextView) activity.findViewById(R.id.integral);
        LuckyPanView pan = (LuckyPanView) activity.findViewById(R.id.id_luckypan);
        assertEquals("3", integral.getText().toString());

        activity.findViewById(R.id.id_start_btn).performClick();
        idle(500);
        assertTrue(pan.isStart());
        assertFalse(pan.isShouldEnd());

        activity.findViewById(R.id.id_start_btn).performClick();
        assertTrue(pan.isShouldEnd());
        idle(3100);
        assertFalse(pan.isStart());
        assertFalse(pan.isShouldEnd());

        float angle = ReflectionHelpers.getField(pan, "mStartAngle");
        // Sector i is taken to span 60 degrees starting at angle + i·60. For example, angle 300
        // gives round(-1) = -1, which floorMod turns into 5, and the next check gives (300 + 300 +
        // 30) % 360 = 270, so that sector's middle rests at 270 degrees.
        int sector = Math.floorMod(Math.round((240 - angle) / 60), 6);
        assertEquals(270, (angle + sector * 60 + 30) % 360, 0.01);
        int expected = 3 + CHANGE[sector];
        assertEquals(expected, CommonManager.getPoints());
        assertEquals(String.valueOf(expected), integral.getText().toString());
    }

    @Test
    public void pointsNeverFallBelowZero() {
        CommonManager.awardPoints(1);
        // Spending 2 of 1 point leaves 0, not -1, and the next award counts up from 0, so no debt
        // is carried.
        CommonManager.spendPoints(2);
        assertEquals(0, CommonManager.getPoints());
        CommonManager.awardPoints(1);
        assertEquals(1, CommonManager.getPoints());
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
