/*
 * Checks that AppRater.onAppLaunched asks for a rating only on the fifth launch. After four calls
 * there is still no dialog, and the fifth shows one. A sixth call adds none, so the latest dialog
 * stays the same instance. A plain Activity hosts the dialog.
 */
package com.quasarel.wifiinfoPro.gui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
    @Test
    public void asksOnceAfterFiveLaunches() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Four launches stay below the threshold, so no dialog may exist yet.
        for (int i = 0; i < 4; i++) AppRater.onAppLaunched(activity);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        AppRater.onAppLaunched(activity);
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(asked);
        AppRater.onAppLaunched(activity);
        // Same instance means the sixth launch did not ask again.
        assertSame(asked, ShadowAlertDialog.getLatestAlertDialog());
    }
}
