/*
 * Runs ShowActivity with native graphics so that bitmaps really render. The first test types text
 * and picks colors on MainActivity, follows the FAB's intent into ShowActivity, and checks the
 * text, the colors, and the JPEG that the share button writes and offers. The second test starts
 * display modes 2, 4 and 5 through start, which stores the mode in preferences first, and checks
 * that each one animates.
 */
package com.alvivio.nowshow;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alvivio.nowshow.common.PreferenceManager;
import com.alvivio.nowshow.ui.activity.MainActivity;
import com.alvivio.nowshow.ui.activity.ShowActivity;
import com.alvivio.nowshow.widget.ColorSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.setStaticField;

/** The home screen's FAB opens ShowActivity in the saved mode. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowTest {

    @Before
    public void freshPreferences() {
        setStaticField(PreferenceManager.class, "sInstance", null);
    }

    @Test
    public void showsSavedTextFromFabAndSharesSnapshot() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView edit = (TextView) home.findViewById(R.id.edit_text);
        edit.setText("Hello");
        ((ColorSeekBar) home.findViewById(R.id.text_color_slider)).setColorBarValue(30);
        ((ColorSeekBar) home.findViewById(R.id.bg_color_slider)).setColorBarValue(70);
        home.findViewById(R.id.fab).performClick();
        // idle lets whatever the click posted run before the started intent is read. Robolectric
        // records the intent but does not launch it, so ShowActivity is built from it next.
        idle(300);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), intent.getComponent().getClassName());
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class, intent).setup().get();
        TextView msg = show.findViewById(R.id.text_msg);
        assertEquals("Hello", msg.getText().toString());
        // Both colors must equal what MainActivity's edit text shows after the two slider moves,
        // whatever those values turn out to be.
        assertEquals(edit.getCurrentTextColor(), msg.getCurrentTextColor());
        assertEquals(((ColorDrawable) edit.getBackground()).getColor(),
                ((ColorDrawable) show.findViewById(R.id.show_bg).getBackground()).getColor());
        View share = show.findViewById(R.id.show_share);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        assertEquals(View.GONE, share.getVisibility());
        File[] jpgs = new File(Environment.getExternalStorageDirectory(), "Android/data/com.alvivio.nowshow")
                .listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, jpgs.length);
        try (FileInputStream in = new FileInputStream(jpgs[0])) {
            // The first read becomes the high byte because operands are evaluated left to right
            // and << binds tighter than |. Bytes FF and D8 give 0xFFD8, the JPEG start-of-image
            // marker.
            assertEquals(0xFFD8, in.read() << 8 | in.read());
        }
        Intent chooser = shadowOf(show).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(jpgs[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void modesAnimate() throws Exception {
        // 2 rainbow: each frame moves the gradient 15 px (Robolectric never draws, so draw here)
        View rainbow = start(2).get().findViewById(R.id.text_msg);
        // A 50 by 50 bitmap is enough because only the draw calls matter: each one advances the
        // offset once, so two give 2 × 15 = 30.
        Canvas canvas = new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        rainbow.draw(canvas);
        rainbow.draw(canvas);
        assertEquals(30f, getField(getField(rainbow, "mIHText"), "mOffset"), 0f);

        // 4 flashing: a timer thread toggles the text every 300 ms
        ShowActivity flashing = start(4).get();
        Set<Integer> seen = new HashSet<>();
        // Fourteen samples 50 ms apart span about 700 ms of real time, more than two 300 ms
        // periods. The sleep is needed because the timer runs on wall-clock time; idle(0) then
        // runs any main-looper work already due.
        for (int i = 0; i < 14; i++) {
            Thread.sleep(50);
            idle(0);
            seen.add(flashing.findViewById(R.id.text_msg).getVisibility());
        }
        ((TimerTask) getField(flashing, "task")).cancel(); // the app never stops it
        assertTrue(seen.contains(View.VISIBLE) && seen.contains(View.INVISIBLE));

        // 5 LED: the marquee moves 8 px every 16 ms until the activity stops
        ActivityController<ShowActivity> led = start(5);
        View marquee = led.get().findViewById(R.id.text_marquee);
        assertEquals(View.VISIBLE, marquee.getVisibility());
        float x = getField(marquee, "mX");
        // One 16 ms step of looper time moves the marquee once, 8 px to the left.
        idle(16);
        assertEquals(x - 8, getField(marquee, "mX"), 0f);
        led.pause().stop();
        x = getField(marquee, "mX");
        // After pause and stop, 100 ms of looper time leaves the position unchanged, so the
        // stepping ends with the activity.
        idle(100);
        assertEquals(x, getField(marquee, "mX"), 0f);
    }

    /**
     * The mode is stored before the build so the activity finds it during setup. The controller is
     * returned so the LED case can pause and stop it.
     */
    private static ActivityController<ShowActivity> start(int type) {
        PreferenceManager.getInstance().putInt("key_type_default", type);
        return Robolectric.buildActivity(ShowActivity.class).setup();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
