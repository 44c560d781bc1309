/*
 * Covers MainActivity's start-up: tabs, drawer, options menu, start-up dialogs, permission
 * results, saved UI state, theme and language. Every controller set up through launch() or start()
 * is added to the static STARTED list. stopAll(), which the other test classes also call from
 * their @After hooks, pauses, stops and destroys each of those activities that is still alive,
 * then empties the list. Within one test, each start() call builds a fresh instance over the same
 * preferences, which is how the tests act out a later launch.
 */
package com.quasarel.wifiinfoPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private static final List<ActivityController<MainActivity>> STARTED = new ArrayList<>();

    /**
     * Runs setup on the controller (the create-to-resume lifecycle) and records it for stopAll,
     * then returns the same controller so callers can drive further lifecycle steps or get the
     * activity.
     */
    public static ActivityController<MainActivity> launch(ActivityController<MainActivity> controller) {
        STARTED.add(controller.setup());
        return controller;
    }

    /**
     * Each call builds a new MainActivity with the default intent over the shared preferences.
     */
    public static MainActivity start() {
        return launch(Robolectric.buildActivity(MainActivity.class)).get();
    }

    /** Stops the started screens, whose scan loops would otherwise run on into the next tests */
    @After
    public void stopStarted() {
        stopAll();
    }

    public static void stopAll() {
        for (ActivityController<MainActivity> controller : STARTED) {
            // Skips controllers that the test has already destroyed itself, as the pause test
            // does, so each activity is torn down only once.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        STARTED.clear();
    }

    /** The shown start-up dialog with this title, or null */
    private AlertDialog dialog(int title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Compares the dialog's title with the string resource and looks only at dialogs still
            // showing, so a dismissed dialog from an earlier instance is ignored.
            if (dialog.isShowing() && app.getString(title).equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) return (AlertDialog) dialog;
        }
        return null;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Draining the main looper lets the work posted by the click handler run before the test
        // checks what it did.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsWithItsTabsDrawerAndOptionsMenu() {
        MainActivity activity = start();
        assertTrue(activity.isResumed());
        assertTrue(activity.getActionBar().isShowing());
        TabHost tabs = activity.findViewById(R.id.tabHost_dashboard);
        assertEquals(6, tabs.getTabWidget().getTabCount());
        assertEquals(8, activity.drawerList.getAdapter().getCount());
        // RoboMenu lets onCreateOptionsMenu inflate into an in-memory menu whose items can be
        // counted.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals(4, menu.size());
    }

    @Test
    public void homeButtonOpensAndClosesTheDrawerAndBackClosesItFirst() {
        MainActivity activity = start();
        // Home toggles the drawer and swaps the action bar title; the third press reopens it, so
        // the first back press should close the drawer rather than finish, and only the second
        // should finish.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));
        assertEquals(app.getString(R.string.drawer_menu_opened), activity.getActionBar().getTitle().toString());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        assertEquals(app.getString(R.string.app_name), activity.getActionBar().getTitle().toString());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        activity.onBackPressed();
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachTabShowsItsContentAndInternetStatusLooksUpThePublicAddress() {
        // The lookup URL points at a local address where no AddressServer runs, and the final
        // assertion expects the not-available text.
        prefs.edit().putString("public_address_url", "http://127.0.0.1:9/").commit();
        MainActivity activity = start();
        TabHost tabs = activity.findViewById(R.id.tabHost_dashboard);
        int[] contents = {R.id.tab_dashboard_graph, R.id.tab_dashboard_channels, R.id.tab_dashboard_text,
                R.id.tab_dashboard_best_channel_recommendation, R.id.tab_dashboard_wifi_speed_test, R.id.tab_internet_status};
        // Walks the tabs from last to first; only index 5, the Internet status tab, should make
        // the scroll view fill its viewport.
        for (int i = contents.length - 1; i >= 0; i--) {
            tabs.setCurrentTab(i);
            assertEquals(View.VISIBLE, activity.findViewById(contents[i]).getVisibility());
            assertEquals(i == 5, ((ScrollView) activity.findViewById(R.id.scrollView)).isFillViewport());
        }
        assertEquals(app.getString(R.string.internet_public_ip) + " " + app.getString(R.string.not_available),
                ((TextView) activity.findViewById(R.id.textViewStatusPublicAddress)).getText().toString());
    }

    @Test
    public void wifiOffDialogOpensTheWifiPanel() {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        MainActivity activity = start();
        // Wi-Fi was disabled before start, so the not-enabled dialog must be showing, and its
        // positive button should open the Wi-Fi settings panel.
        click(dialog(R.string.main_wifi_not_enabled_title), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.Panel.ACTION_WIFI, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void locationExplanationGrantRequestsThePermissionAndLimitedDoesNot() {
        MainActivity activity = start();
        // The positive button of the explanation requests nothing. A second instance is started to
        // get a fresh dialog, and its negative button should request fine location.
        click(dialog(R.string.permission_explanation_title), DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        activity = start();
        click(dialog(R.string.permission_explanation_title), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void permissionAnswersLeadToLocationOrAppSettings() {
        MainActivity activity = start();
        // Location mode is turned off first, so a granted answer should lead to the location
        // source settings.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        // Request codes 1 and 2 are told apart: a denial with code 1 starts nothing, while a
        // denial with code 2 opens the app's details settings.
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void crashReportingChoiceIsRecordedAndAskedOnce() {
        // Collection is forced off first, so turning it on can only come from the dialog's
        // positive button.
        FirebaseCrashlytics.getInstance().collectionEnabled = false;
        start();
        click(dialog(R.string.user_experience_dialog_title), DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs.getBoolean("checkboxPrefDataCollection", false));
        assertTrue(FirebaseCrashlytics.getInstance().collectionEnabled);
        // Clears the recorded dialogs so the lookup can only find one shown by the next instance;
        // none is expected because the stored choice marks the question as answered.
        ShadowDialog.reset();
        start();
        assertNull(dialog(R.string.user_experience_dialog_title));
    }

    @Test
    public void drawerShowsItselfBrieflyOnTheSecondLaunchOnly() {
        // The first start leaves the drawer closed. The second opens it until one second of
        // main-looper time passes, and a third leaves it closed, so the behaviour depends on state
        // kept across launches.
        assertFalse(start().drawerLayout.isDrawerOpen(Gravity.START));
        MainActivity second = start();
        assertTrue(second.drawerLayout.isDrawerOpen(Gravity.START));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(second.drawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(start().drawerLayout.isDrawerOpen(Gravity.START));
    }

    @Test
    public void pauseSavesTheUiStateAndTheNextStartRestoresIt() {
        // Uses launch() rather than start() so the test keeps the controller and can destroy this
        // instance itself before starting the next.
        ActivityController<MainActivity> controller = launch(Robolectric.buildActivity(MainActivity.class));
        MainActivity activity = controller.get();
        ((SeekBar) activity.findViewById(R.id.seekBestChannelsSensitivy)).setProgress(40);
        ((SeekBar) activity.findViewById(R.id.seekTransparency)).setProgress(200);
        ((SeekBar) activity.findViewById(R.id.seekNetworkChannelsSize)).setProgress(80);
        ((CheckBox) activity.findViewById(R.id.chkBestChannelIgnoreExandedNetwork)).setChecked(false);
        // The full pause, stop and destroy path is what should save the seek bar and check box
        // values for the next instance.
        controller.pause().stop().destroy();
        activity = start();
        assertEquals(40, ((SeekBar) activity.findViewById(R.id.seekBestChannelsSensitivy)).getProgress());
        assertEquals(200, ((SeekBar) activity.findViewById(R.id.seekTransparency)).getProgress());
        assertEquals(80, ((SeekBar) activity.findViewById(R.id.seekNetworkChannelsSize)).getProgress());
        assertFalse(((CheckBox) activity.findViewById(R.id.chkBestChannelIgnoreExandedNetwork)).isChecked());
    }

    @Test
    public void startsInTheSavedThemeAndLanguage() {
        // The stored values are display names; the activity is expected to turn them into the
        // theme name "light" and the "de" locale.
        prefs.edit().putString("stringPrefTheme", "Light").putString("radioGroupLocality", "Deutsch").commit();
        MainActivity activity = start();
        assertEquals("light", activity.themeName);
        assertEquals("de", activity.getResources().getConfiguration().locale.getLanguage());
    }
}
