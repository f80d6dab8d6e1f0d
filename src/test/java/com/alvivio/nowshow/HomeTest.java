/*
 * Robolectric tests of MainActivity's home screen. Edited text, show type, bold style and text
 * colour must be saved to PreferenceManager and put back when the home screen is rebuilt. Some
 * fonts apply at once. Font 7 instead opens a CustomDialog that spends a point to unlock it. With
 * no points left, that dialog leads to the luck screen.
 */
package com.alvivio.nowshow;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivio.nowshow.common.CommonManager;
import com.alvivio.nowshow.common.PreferenceManager;
import com.alvivio.nowshow.ui.activity.MainActivity;
import com.alvivio.nowshow.ui.fragment.LuckFragment;
import com.alvivio.nowshow.widget.ColorSeekBar;
import com.alvivio.nowshow.widget.CustomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen: text, show type, style, colours and font; fonts past the fourth cost a point. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MainActivity activity;

    @Before
    public void start() {
        // Both singletons are reset before the activity is built, so each test sees fresh
        // preferences and receivers.
        ReflectionHelpers.setStaticField(PreferenceManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Opens the list dialog behind a selector view and clicks an item using the adapter's own row
     * view. It then runs posted work so the choice takes effect.
     */
    private void choose(int viewId, int item) {
        activity.findViewById(viewId).performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapPositive() {
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void textTypeStyleAndColourAreSavedAndPutBack() {
        EditText edit = (EditText) activity.findViewById(R.id.edit_text);
        assertEquals("NowShow", edit.getText().toString());
        edit.setText("Hello");
        // Clearing the field does not overwrite the saved text, so empty input is expected not to
        // be stored.
        edit.setText("");
        assertEquals("Hello", PreferenceManager.getInstance().getString("key_edit_text", null));

        choose(R.id.select_type_text, 5);
        assertEquals(5, PreferenceManager.getInstance().getInt("key_type_default", 0));
        // Type index 5 is the LED marquee; it shows the text colour slider and hides the font
        // selector.
        assertEquals("LED marquee", ((TextView) activity.findViewById(R.id.select_type_text)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_color_slider).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.select_font_text).getVisibility());

        activity.findViewById(R.id.click_bold_type).performClick();
        assertEquals(Typeface.BOLD, PreferenceManager.getInstance().getInt("key_text_type", 0));
        assertEquals(Typeface.defaultFromStyle(Typeface.BOLD), edit.getTypeface());

        ((ColorSeekBar) activity.findViewById(R.id.text_color_slider)).setColorBarValue(20);
        int color = PreferenceManager.getInstance().getInt("key_text_seek_color", 0);
        assertEquals(20, PreferenceManager.getInstance().getInt("key_text_seek_bar", 0));
        assertEquals(color, edit.getCurrentTextColor());

        // Item 0 rebuilds the home screen, so the new views below can only get their values from
        // the saved preferences.
        activity.onClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        EditText again = (EditText) activity.findViewById(R.id.edit_text);
        assertNotSame(edit, again);
        assertEquals("Hello", again.getText().toString());
        assertEquals(color, again.getCurrentTextColor());
        assertEquals(Typeface.defaultFromStyle(Typeface.BOLD), again.getTypeface());
        assertEquals("LED marquee", ((TextView) activity.findViewById(R.id.select_type_text)).getText().toString());

        // Type 2 hides the colour slider again.
        choose(R.id.select_type_text, 2);
        assertEquals(View.GONE, activity.findViewById(R.id.text_color_slider).getVisibility());
    }

    @Test
    public void fontsPastTheFourthCostAPoint() {
        TextView font = (TextView) activity.findViewById(R.id.select_font_text);
        // Font 4 is applied at once, with no unlock dialog left showing.
        choose(R.id.select_font_text, 4);
        assertEquals(4, PreferenceManager.getInstance().getInt("key_font_default", 0));
        assertEquals("Back Black", font.getText().toString());
        assertNotNull(font.getTypeface());
        assertNotSame(Typeface.DEFAULT, font.getTypeface());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // One point is granted so the locked font 7 can be bought.
        CommonManager.awardPoints(1);
        choose(R.id.select_font_text, 7);
        // Until the unlock dialog is confirmed, the saved font stays at 4.
        assertEquals(4, PreferenceManager.getInstance().getInt("key_font_default", 0));
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock instanceof CustomDialog);
        tapPositive();
        // Confirming spends the only point and applies font 7.
        assertEquals(0, CommonManager.getPoints());
        assertEquals(7, PreferenceManager.getInstance().getInt("key_font_default", 0));
        assertEquals("Christians United", font.getText().toString());

        // With no points left, confirming the dialog for font 8 keeps font 7 and opens the luck
        // screen.
        choose(R.id.select_font_text, 8);
        tapPositive();
        assertEquals(7, PreferenceManager.getInstance().getInt("key_font_default", 0));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof LuckFragment);
    }
}
