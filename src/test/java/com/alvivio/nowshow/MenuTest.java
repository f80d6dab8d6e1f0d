/*
 * Each test starts from a created and resumed MainActivity with the PreferenceManager singleton
 * cleared. The tests cover the boom menu's open, pick and close cycle with the About page and back
 * handling, sub-button indices 2 and 4 called straight through onClick, the two dynamic shortcuts,
 * and the permission request with code 17 and its rationale. The last test uses a small
 * BaseActivity subclass to check when an @AfterPermissionGranted(17) method runs. idle advances
 * the main looper's clock, which drives the menu's animations.
 */
package com.alvivio.nowshow;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackActivity;
import com.alvivio.nowshow.base.BaseActivity;
import com.alvivio.nowshow.common.PreferenceManager;
import com.alvivio.nowshow.permission.AfterPermissionGranted;
import com.alvivio.nowshow.ui.activity.MainActivity;
import com.alvivio.nowshow.ui.activity.ShowActivity;
import com.alvivio.nowshow.ui.fragment.AboutFragment;
import com.nightonke.boommenu.BoomMenuButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The boom menu and the rest of MainActivity: about, feedback, share, shortcuts, permissions, back. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Order matters: the request is compared element by element, and the grant results in the last
     * test line up with these by position.
     */
    private static final String[] PERMS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private MainActivity activity;

    @Before
    public void start() {
        ReflectionHelpers.setStaticField(PreferenceManager.class, "sInstance", null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void menuOpensSwitchesToAboutAndBackCloses() {
        BoomMenuButton boom = activity.getSupportActionBar().getCustomView().findViewById(R.id.boom);
        View decor = activity.getWindow().getDecorView();
        boom.performClick();
        // 500 ms outlasts BoomMenuButton's 350 ms DURATION, so the menu has reached its open
        // state. The overlay hangs on the window's decor view with one child per sub-button.
        idle(500);
        ViewGroup overlay = decor.findViewWithTag(BoomMenuButton.OVERLAY_TAG);
        assertEquals(6, overlay.getChildCount());
        assertFalse(boom.isClosed());

        // Child 1 is the second sub-button. Its click passes index 1 to the activity's listener
        // and closes the menu, and the overlay is removed once the closing animation ends.
        overlay.getChildAt(1).performClick();
        idle(500);
        assertTrue(boom.isClosed());
        assertNull(decor.findViewWithTag(BoomMenuButton.OVERLAY_TAG));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof AboutFragment);
        TextView title = activity.getSupportActionBar().getCustomView().findViewById(R.id.title_text);
        assertEquals(activity.getString(R.string.about_title), title.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.fab).getVisibility());
        ViewGroup about = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getView();
        assertEquals(activity.getString(R.string.about_version), ((TextView) about.getChildAt(0)).getText().toString());
        assertEquals(activity.getString(R.string.about_introduction), ((TextView) about.getChildAt(1)).getText().toString());

        boom.performClick();
        idle(500);
        // With the menu open, the first back press only closes it and the activity keeps running;
        // the second press, from the About page, finishes the activity.
        activity.onBackPressed();
        idle(500);
        assertTrue(boom.isClosed());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackOpensFeedbackScreen() {
        // Calls the sub-button handler directly with index 2, skipping the menu. FeedbackAPI
        // starts its screen from the stored Application, so the application's shadow records it
        // rather than the activity's.
        activity.onClick(2);
        assertEquals(View.GONE, activity.findViewById(R.id.fab).getVisibility());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void shareCarriesAppTextAndDefaultImage() {
        // Index 4 starts a chooser from the activity itself, with the share intent wrapped in
        // EXTRA_INTENT.
        activity.onClick(4);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("NowShow", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.about_introduction), send.getStringExtra(Intent.EXTRA_TEXT));
        // The stream Uri must name a real, non-empty file, so the default image has been written
        // out by the time the chooser starts.
        File image = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("nowshow_default.jpg", image.getName());
        assertTrue(image.length() > 0);
    }

    @Test
    public void shortcutsOpenShowAndLuck() {
        List<ShortcutInfo> shortcuts = activity.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals(2, shortcuts.size());
        // The order of the shortcut list is not relied on. If the first shortcut has id "id1" it
        // is the Show shortcut and the other opens the wheel; otherwise the roles swap, so ids
        // "id2", "id1" give show = 1 and luck = 0.
        int show = shortcuts.get(0).getId().equals("id1") ? 0 : 1;
        assertEquals(ShowActivity.class.getName(), shortcuts.get(show).getIntent().getComponent().getClassName());
        Intent luck = shortcuts.get(1 - show).getIntent();
        assertEquals(MainActivity.class.getName(), luck.getComponent().getClassName());
        assertTrue(luck.getBooleanExtra("showLuck", false));
    }

    @Test
    public void permissionsRequestedWithRationale() {
        // Read without any further action, so this request was made during setup.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(17, request.requestCode);
        assertArrayEquals(PERMS, request.requestedPermissions);

        // get() without setup runs no lifecycle calls, so this activity has made no request of its
        // own. With a rationale flagged for both permissions, needTwoPermissions must show the
        // storage rationale first and request only after the positive button is clicked, whose
        // work idle(0) then runs.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).get();
        for (String perm : PERMS) {
            shadowOf(again.getPackageManager()).setShouldShowRequestPermissionRationale(perm, true);
        }
        again.needTwoPermissions();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.rationale_white_storage),
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(again).getLastRequestedPermission());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(17, shadowOf(again).getLastRequestedPermission().requestCode);
    }

    /** An activity with a method marked for request 17, as MainActivity has. */
    public static class Granted extends BaseActivity {
        int calls;

        /**
         * The method is private and never called inside its class, so it can only run through
         * reflection from BaseActivity's result handling; each run adds one to calls.
         */
        @AfterPermissionGranted(17)
        private void granted() {
            calls++;
        }
    }

    @Test
    public void markedMethodRunsOnlyWhenAllGranted() {
        Granted granted = Robolectric.buildActivity(Granted.class).setup().get();
        int ok = PackageManager.PERMISSION_GRANTED, denied = PackageManager.PERMISSION_DENIED;
        // One denial blocks the call, and code 18 does not match the annotation even with
        // everything granted. Only the third result, code 17 with both permissions granted, runs
        // the method, and exactly once.
        granted.onRequestPermissionsResult(17, PERMS, new int[]{ok, denied});
        granted.onRequestPermissionsResult(18, PERMS, new int[]{ok, ok});
        assertEquals(0, granted.calls);
        granted.onRequestPermissionsResult(17, PERMS, new int[]{ok, ok});
        assertEquals(1, granted.calls);
    }
}
