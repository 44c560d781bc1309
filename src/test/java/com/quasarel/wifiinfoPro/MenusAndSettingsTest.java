/*
 * Checks where the options menu items and drawer entries lead, and that settings changed through
 * Preferences or the shared preferences reach a running MainActivity. Activities come from
 * MainActivityTest.start() or launch(), so the @After hook can tear them down. describe() turns
 * each started intent into one string, so the expected destinations fit in a plain array.
 */
package com.quasarel.wifiinfoPro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.NetworkGraphView;

@RunWith(RobolectricTestRunner.class)
public class MenusAndSettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @After
    public void stopStarted() {
        MainActivityTest.stopAll();
    }

    /** The started screen's short class name and extras, or the viewed address */
    private static String describe(Intent intent) {
        // An intent without a component is implicit: a view intent is reported by its URI, any
        // other by its action.
        if (intent.getComponent() == null) return intent.getAction().equals(Intent.ACTION_VIEW) ? intent.getDataString() : intent.getAction();
        // An explicit intent gives its short class name plus its extra keys joined by commas, for
        // example ".Preferences openTheme", or the name alone when there are no extras.
        return intent.getComponent().getShortClassName() + (intent.getExtras() == null ? "" : " " + String.join(",", intent.getExtras().keySet()));
    }

    @Test
    public void optionsItemsOpenTheirDestinations() {
        ShadowActivity activity = shadowOf(MainActivityTest.start());
        int[] items = {R.id.itemAbout, R.id.itemSettings, R.id.itemHelp, R.id.itemReconnect};
        String[] expected = {".About", ".Preferences", "https://blog.example/2016/03/03/wifi-glossary/", Settings.Panel.ACTION_WIFI};
        // getNextStartedActivity removes one intent per call, so each click is checked against the
        // intent it started.
        for (int i = 0; i < items.length; i++) {
            activity.clickMenuItem(items[i]);
            assertEquals(expected[i], describe(activity.getNextStartedActivity()));
        }
    }

    @Test
    public void drawerEntriesOpenTheirDestinations() {
        MainActivity activity = MainActivityTest.start();
        String[] expected = {".About", "https://blog.example/2016/03/03/wifi-glossary/", ".Preferences", ".Preferences openTextSize",
                ".Preferences openGraphColors", "market://details?id=com.quasarel.wifiinfoPro", ".Preferences openLanguage", ".Preferences openTheme"};
        for (int i = 0; i < expected.length; i++) {
            // Position and id are both the entry's index, matched in order against the eight
            // expected destinations.
            activity.drawerList.performItemClick(null, i, i);
            assertEquals(expected[i], describe(shadowOf(activity).getNextStartedActivity()));
        }
    }

    @Test
    public void themeChosenInSettingsRestartsMainActivityInThatTheme() {
        MainActivity activity = MainActivityTest.start();
        // Preferences opened with openTheme shows the theme list at once; item 1 is expected to
        // store "Dark", and the running MainActivity is expected to start a fresh copy of itself.
        Robolectric.buildActivity(Preferences.class, new Intent(app, Preferences.class).putExtra("openTheme", true)).setup();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart intent is replayed into a new activity through launch(), so it is torn down
        // after the test.
        assertEquals("dark", MainActivityTest.launch(Robolectric.buildActivity(MainActivity.class, restart)).get().themeName);
    }

    @Test
    public void refreshTimeFromSettingsAppliesWhenMainActivityReturns() {
        ActivityController<MainActivity> controller = MainActivityTest.launch(Robolectric.buildActivity(MainActivity.class));
        // The refresh time is written while the activity runs. The pause, stop, restart, start and
        // resume cycle should then apply it, turning "5 seconds" into 5000 ms.
        prefs.edit().putString("intPrefRefreshTime", "5 seconds").commit();
        controller.pause().stop().restart().start().resume();
        assertEquals(5000, controller.get().networkDetails.scanIntervalMs);
    }

    @Test
    public void graphTextSizeThicknessAndTimeFrameReachTheGraphsLive() {
        MainActivity activity = MainActivityTest.start();
        // No lifecycle step follows these writes, so the graph text size, thickness and time frame
        // must reach the live views from the writes alone; the floats 7f and 30f are read back as
        // 7 and 30.
        prefs.edit().putFloat("stringPrefGraphTextSize", 22f).putFloat("stringPrefGraphThicknes", 7f).putFloat("stringPrefTimeFrame", 30f).commit();
        NetworkGraphView channels = (NetworkGraphView) ((LinearLayout) activity.findViewById(R.id.graphNetworkChannels)).getChildAt(0);
        assertEquals(22f, channels.getGraphViewStyle().textSize, 0f);
        assertEquals(7, activity.networkDetails.graphThickness);
        assertEquals(30, activity.networkDetails.timeFrame);
    }
}
