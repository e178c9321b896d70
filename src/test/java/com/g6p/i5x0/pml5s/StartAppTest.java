/*
 * Starts the app the way the launcher does: it asks the package manager for the launch intent,
 * loads that component's class by name and builds it with the intent. It then checks that the
 * activity is a resumed MainActivity on the phone page. Under native graphics mode the decor view
 * is drawn into a bitmap, saved as a PNG and its path printed.
 */
package com.g6p.i5x0.pml5s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.g6p.i5x0.pml5s.fragment.VirtualCallFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** The start: the launcher's intent opens MainActivity on the phone page; a PNG of it goes to target/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void launcherOpensHomeOnThePhonePage() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Null here would mean the manifest declares no launcher activity for the package.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // The cast fails with ClassCastException if the launcher activity is not MainActivity.
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(0, activity.viewPager.getCurrentItem());
        VirtualCallFragment phone = activity.phoneFragment;
        assertEquals(1, phone.pageType);
        assertTrue(phone.isResumed());
        assertEquals(activity.getString(R.string.virtual_phone), ((TextView) phone.tvPageTitle).getText().toString());

        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this relies on setup having laid out
        // the window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target/ does not exist,
        // FileOutputStream throws FileNotFoundException.
        File png = new File("target/home.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of the started app: " + png);
    }
}
