/*
 * Launches the app as a launcher would, building whichever activity the package's launch intent
 * names. It checks the Application and crash reporter setup and the home screen's bar, fragment
 * and FAB, then renders the whole window into target/start.png with native graphics.
 */
package com.alvivio.nowshow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.alvivio.nowshow.base.NowShowApplication;
import com.alvivio.nowshow.ui.activity.MainActivity;
import com.alvivio.nowshow.ui.fragment.MainFragment;
import com.nightonke.boommenu.BoomMenuButton;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Starts the app as a launcher does and saves what it shows to target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherOpensHome() throws Exception {
        // This compares identity, not equality: NowShowApplication must hand back the very
        // instance Robolectric created.
        assertTrue(RuntimeEnvironment.getApplication() == NowShowApplication.getApplication());
        assertEquals("1.7.0", CrashReport.getAppVer());
        Intent launch = NowShowApplication.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.alvivio.nowshow");
        // The class comes only from the launch intent's component name, hence the unchecked cast;
        // a later assertion then requires it to be MainActivity.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(activity instanceof MainActivity);

        View bar = activity.getSupportActionBar().getCustomView();
        assertEquals("NowShow", ((TextView) bar.findViewById(R.id.title_text)).getText().toString());
        assertTrue(bar.findViewById(R.id.boom) instanceof BoomMenuButton);
        // isShown is true only if the bar and every ancestor are visible and attached to a window.
        assertTrue(bar.isShown());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof MainFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());

        View decor = activity.getWindow().getDecorView();
        // setup has already laid out the decor, so its width and height are non-zero; createBitmap
        // throws on a zero size.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // The path is relative to the working directory and its target folder must already exist,
        // or the stream throws FileNotFoundException. PNG ignores the quality argument.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
