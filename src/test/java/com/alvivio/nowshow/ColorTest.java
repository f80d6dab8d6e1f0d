/*
 * Robolectric tests of the colour-line screen reached from MainActivity. They check that slider
 * settings are saved to PreferenceManager and shown again. They check that the show activity
 * draws, then reveals a share button that writes a JPEG and opens a chooser. They also check that
 * turning on colourful mode either spends five points or sends the user to the luck screen. Native
 * graphics mode lets real bitmap drawing and JPEG encoding run. Each test starts with a fresh
 * preferences singleton and local broadcast manager.
 */
package com.alvivio.nowshow;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvivio.nowshow.common.PreferenceManager;
import com.alvivio.nowshow.ui.activity.ColorActivity;
import com.alvivio.nowshow.ui.activity.MainActivity;
import com.alvivio.nowshow.ui.fragment.LuckFragment;
import com.alvivio.nowshow.widget.ColorSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Boom item 5: colour-line settings, show, share and colourful unlock. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorTest {

    private static PreferenceManager prefs() {
        return PreferenceManager.getInstance();
    }

    @Before
    public void freshState() {
        // Clearing both singletons before any activity is built keeps saved values and registered
        // receivers from leaking between tests.
        ReflectionHelpers.setStaticField(PreferenceManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    private static void openColor(MainActivity activity) {
        // Item 5 opens the colour screen; idling runs any work the click posted, so its views can
        // be found.
        activity.onClick(5);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void linesSavedDrawnAndShared() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openColor(activity);
        ((ColorSeekBar) activity.findViewById(R.id.line_color_slider)).setColorBarValue(50);
        ((SeekBar) activity.findViewById(R.id.x_1)).setProgress(100);
        ((SeekBar) activity.findViewById(R.id.speed_y)).setProgress(50);
        assertSavedColour();
        assertEquals(120f, prefs().getFloat("key_x_t", 0), 0);
        assertEquals(50f, prefs().getFloat("key_y_speed", 0), 0);
        assertEquals("X top: 120", ((TextView) activity.findViewById(R.id.txt_x_1)).getText().toString());

        openColor(activity); // the bar comes back from key_line_color_bar
        assertSavedColour();

        activity.findViewById(R.id.fab).performClick();
        Intent show = shadowOf(activity).getNextStartedActivity();
        ColorActivity color = Robolectric.buildActivity(ColorActivity.class, show).setup().get();
        View share = color.findViewById(R.id.show_share);
        // One second in, the line animation is still running, so the share button must still be
        // hidden.
        shadowOf(getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, share.getVisibility()); // drawing has started
        // Two more seconds let the drawing finish, after which the share button is expected to
        // show.
        shadowOf(getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, share.getVisibility());

        share.performClick();
        // The share click is expected to have written the image under Android/data/<package> on
        // external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Android/data/" + color.getPackageName()).listFiles();
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(color).getNextStartedActivity().getAction());
    }

    private static void assertSavedColour() {
        assertEquals(50, prefs().getInt("key_line_color_bar", -1));
        assertEquals(Color.rgb(0, 255, 128), prefs().getInt("key_line_color", 0)); // halfway green to cyan
    }

    /**
     * Seeds the point balance, opens the colour screen and turns the colourful switch on. It
     * returns the positive button of the dialog that appears.
     */
    private static TextView checkColourful(MainActivity activity, int points) {
        prefs().putInt("key_full_points", points);
        openColor(activity);
        ((SwitchCompat) activity.findViewById(R.id.checkBox_color)).setChecked(true);
        return (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.button_positive);
    }

    @Test
    public void colourfulNeedsFivePoints() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView ok = checkColourful(activity, 5);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        // Unlocking spends all five points and sets both the unlock flag and the colourful-type
        // flag.
        assertEquals(0, prefs().getInt("key_full_points", -1));
        assertTrue(prefs().getBoolean("key_uplock_colorful", false) && prefs().getBoolean("key_colorful_type", false));
        assertTrue(((SwitchCompat) activity.findViewById(R.id.checkBox_color)).isChecked());

        // The two flags are cleared explicitly after the reset, so the second half starts with
        // colourful mode locked.
        freshState();
        prefs().putBoolean("key_uplock_colorful", false);
        prefs().putBoolean("key_colorful_type", false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView go = checkColourful(activity, 4);
        // With four points the dialog offers Go, and the switch stays off.
        assertEquals("Go", go.getText().toString());
        assertFalse(((SwitchCompat) activity.findViewById(R.id.checkBox_color)).isChecked());
        go.performClick();
        shadowOf(getMainLooper()).idle();
        // Go leads to the luck screen and leaves the four points untouched.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof LuckFragment);
        assertEquals(4, prefs().getInt("key_full_points", -1));
    }
}
