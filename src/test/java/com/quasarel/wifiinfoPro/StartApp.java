// The start command's launcher (README): builds the activity named by -Dscreen from the manifest with an Intent,
// lets its looper run, checks that it resumed and writes a PNG of its window to target/screens/<name>.png.
// Extras: -Dextras=key=value,key=value (strings; true/false become booleans). Run only when asked for.
// -Dprefs=key=value,key=value writes string settings to the default preferences before the start;
// -Dwait=seconds lets background work end (the main looper runs) before the picture.
package com.quasarel.wifiinfoPro;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Native graphics mode makes drawing the decor view into a Bitmap produce real pixels, which the
 * PNG relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "MainActivity");
        // A name starting with "com." is used as it stands; any other name has one leading dot
        // removed and the package prefixed, so both "MainActivity" and ".MainActivity" become
        // "com.quasarel.wifiinfoPro.MainActivity".
        String name = screen.startsWith("com.") ? screen : "com.quasarel.wifiinfoPro." + screen.replaceFirst("^\\.", "");
        Intent intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
        // An empty or missing property splits into one empty piece, which the contains check
        // skips; only the first '=' splits, so "a=b=c" gives key "a" and value "b=c".
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (!pair.contains("=")) continue;
            String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
            // Only the exact lower-case words become booleans; "True" or "1" stay strings.
            if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }
        // The settings are committed before the activity is built, so its creation already reads
        // them.
        android.content.SharedPreferences.Editor prefs = android.preference.PreferenceManager
                .getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        for (String pair : System.getProperty("prefs", "").split(",")) {
            if (pair.contains("=")) prefs.putString(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        prefs.commit();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // Runs work posted to the main looper while the activity started, so views filled from
        // posted tasks are up to date even when no wait is asked for.
        ShadowLooper.idleMainLooper();
        // The wait is in seconds and defaults to 0, so the loop body is skipped; with -Dwait=2 it
        // sleeps 50 ms and idles the looper about 40 times.
        for (long end = System.currentTimeMillis() + 1000 * Long.getLong("wait", 0); System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Activity activity = controller.get();
        // A failed resume stops the run here, before any picture is written.
        assertTrue(screen + " did not resume", activity.isResumed());
        View root = activity.getWindow().getDecorView();
        // The decor view is measured with EXACTLY specs and laid out at 480 by 800, so the picture
        // has that size whatever the emulated display reports.
        int width = 480, height = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Only the part after the last dot names the file, so
        // "com.quasarel.wifiinfoPro.MainActivity" gives MainActivity.png; with no dot, lastIndexOf
        // gives -1 and the whole name is kept. The path is relative to the working directory.
        File out = new File("target/screens/" + screen.substring(screen.lastIndexOf('.') + 1) + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("StartApp: " + name + " resumed; screenshot " + out.getAbsolutePath());
    }
}
