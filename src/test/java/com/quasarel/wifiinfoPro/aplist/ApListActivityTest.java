/*
 * Exercises the access point list under Robolectric. Before each test, the shadow WifiManager gets
 * four scan results and a connection to "Home", and the default preferences get a rename map that
 * gives one BSSID a custom name. loaded() drives the activity to resumed, then idles the main
 * looper until the list is loaded and the current scan task is not cancelled. Tests then read
 * filteredNetworks (by ApInfo.displayName), the title, the status line, the menu actions and
 * dialogs, and the "ap_list_settings" preferences where filter and sort choices are kept.
 */
package com.quasarel.wifiinfoPro.aplist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quasarel.wifiinfoPro.MainActivity;
import com.quasarel.wifiinfoPro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ApInfo;

@RunWith(RobolectricTestRunner.class)
public class ApListActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static ScanResult result(String ssid, String bssid, String caps, int level, int frequency) {
        return ShadowScanResult.newInstance(ssid, bssid, caps, level, frequency);
    }

    /**
     * The four results span 2.4 GHz (2437 and 2462 MHz), 5 GHz (5180 MHz, channel 36 in the
     * export) and 6 GHz (5975 MHz). Their security is open, WPA2, WPA3 (SAE) and WPA, and their
     * levels are chosen so two tie at -70 dBm.
     */
    @Before
    public void networks() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(
                result("Home", "a4:5e:60:00:00:01", "[WPA2-PSK-CCMP][ESS]", -45, 2437),
                result("Cafe", "00:11:22:00:00:02", "[ESS]", -70, 5180),
                result("Lab", "00:11:22:00:00:03", "[RSN-SAE-CCMP][ESS]", -60, 5975),
                result("Neighbour", "00:11:22:00:00:04", "[WPA-PSK-TKIP][ESS]", -70, 2462)));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setBSSID("a4:5e:60:00:00:01");
        shadowOf(info).setNetworkId(1);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        // The rename map is JSON from BSSID to name, under the same key MainActivity uses; the
        // activity therefore lists Lab as "Lab upstairs".
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(MainActivity.renamedNetworksPrefKey, "{\"00:11:22:00:00:03\":\"Lab upstairs\"}").apply();
    }

    /**
     * Waits up to 200 rounds of 10 ms. A cancelled scan task also keeps it waiting, so a task
     * cancelled during startup is not taken as loaded. On timeout it returns anyway and the
     * callers' asserts fail.
     */
    private static ApListActivity loaded(ActivityController<ApListActivity> controller) throws InterruptedException {
        ApListActivity activity = controller.setup().get();
        for (int i = 0; i < 200 && (!activity.isLoaded || activity.scanTask.cancelled.get()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static ApListActivity start() throws InterruptedException {
        return loaded(Robolectric.buildActivity(ApListActivity.class, new Intent().putExtra("com.quasarel.wifiinfoPro.aplist.COLOR_THEME", "dark")));
    }

    private static List<String> names(ApListActivity activity) {
        List<String> names = new ArrayList<>();
        for (Object ap : activity.filteredNetworks) {
            names.add(((ApInfo) ap).displayName);
        }
        return names;
    }

    @Test
    public void scansAndListsTheNetworks() throws Exception {
        ApListActivity activity = start();
        // Default order puts the connected, strongest Home first and Lab at -60 next, then the two
        // networks at -70.
        assertEquals(Arrays.asList("Home", "Lab upstairs", "Cafe", "Neighbour"), names(activity));
        assertEquals(4, ((ListView) activity.findViewById(R.id.lvAccessPoints)).getAdapter().getCount());
        assertEquals("Networks (4)", activity.getTitle().toString());
        ApInfo home = (ApInfo) activity.filteredNetworks.get(0);
        assertTrue(home.connected);
        // The vendor comes from the BSSID's OUI prefix, the same lookup DeviceHistoryTest checks.
        assertEquals("Apple, Inc.", home.vendor);
        TextView status = activity.findViewById(R.id.tvApListStatus);
        // the scheduled scan's own results broadcast (the shadow's, not marked updated) comes first
        activity.scanController.executor.shutdown();
        // Shutting the executor and waiting lets the scheduled scan's own broadcast be handled
        // first, so the two broadcasts below decide the status text.
        activity.scanController.executor.awaitTermination(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // A broadcast with updated results restamps the scan, giving "Last scan 0 s ago". One with
        // results not updated adds the throttled note instead.
        activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Last scan 0 s ago", status.getText().toString());
        activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, false));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(status.getText().toString().endsWith(activity.getString(R.string.ap_list_status_throttled)));
    }

    @Test
    public void pauseSurvivesRecreationResumesAndManualScanRescans() throws Exception {
        ActivityController<ApListActivity> controller = Robolectric.buildActivity(ApListActivity.class);
        ApListActivity activity = loaded(controller);
        // Pausing through the menu shows the paused status at once.
        shadowOf(activity).clickMenuItem(R.id.menu_ap_list_pause);
        assertEquals(activity.getString(R.string.ap_list_status_paused), ((TextView) activity.findViewById(R.id.tvApListStatus)).getText().toString());

        // recreate() builds a new instance, and scanState.paused must still be true in it; a
        // second menu click resumes scanning.
        activity = controller.recreate().get();
        assertTrue(activity.scanState.paused);
        shadowOf(activity).clickMenuItem(R.id.menu_ap_list_pause);
        assertFalse(activity.scanState.paused);
        // a manual scan's results broadcast restarts the scan task
        for (int i = 0; i < 200 && activity.scanState.timestamp == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Object before = activity.scanTask;
        shadowOf(activity).clickMenuItem(R.id.menu_ap_list_scan);
        // A manual scan's results broadcast replaces scanTask, so the loop ends once the reference
        // changes, or after about 2 s.
        for (int i = 0; i < 200 && activity.scanTask == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotSame(before, activity.scanTask);
    }

    @Test
    public void searchesNameAndSsidIgnoringCaseAndBlanks() throws Exception {
        ApListActivity activity = start();
        ((EditText) activity.findViewById(R.id.etApListSearch)).setText("  lab ");
        assertEquals(Arrays.asList("Lab upstairs"), names(activity));
        assertEquals("Networks (1 of 4)", activity.getTitle().toString());
    }

    @Test
    public void filterDialogSavesResetsAndKeepsTheMinimumInclusive() throws Exception {
        ApListActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.menu_ap_list_filter);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((CheckBox) ((LinearLayout) dialog.findViewById(R.id.layoutApFilterSecurities)).getChildAt(0)).setChecked(false);
        ((android.widget.SeekBar) dialog.findViewById(R.id.sbApFilterMinSignal)).setProgress(31);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // open networks and those below -70 dBm go; -70 itself stays
        assertEquals(Arrays.asList("Home", "Lab upstairs", "Neighbour"), names(activity));
        assertEquals("-70", activity.getSharedPreferences("ap_list_settings", 0).getString("ap_list_filter_min_level", null));
        assertEquals("WEP,WPA,WPA2,WPA3", activity.getSharedPreferences("ap_list_settings", 0).getString("ap_list_filter_securities", null));

        shadowOf(activity).clickMenuItem(R.id.menu_ap_list_filter);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, activity.filteredNetworks.size());
        assertFalse(activity.getSharedPreferences("ap_list_settings", 0).contains("ap_list_filter_min_level"));
    }

    @Test
    public void sortsByTheChosenKeyWithSignalBreakingTies() throws Exception {
        ApListActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.menu_ap_list_sort);
        // Item 3 selects the band sort, saved as "BAND". Within 2.4 GHz, Home at -45 dBm comes
        // before Neighbour at -70 dBm, so signal breaks the tie.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(3);
        // band: 2.4 GHz first (the stronger one first), then 5 and 6 GHz
        assertEquals(Arrays.asList("Home", "Neighbour", "Cafe", "Lab upstairs"), names(activity));
        assertEquals("BAND", activity.getSharedPreferences("ap_list_settings", 0).getString("ap_list_sort", null));
    }

    @Test
    public void expandsOneCardAndAllCards() throws Exception {
        ApListActivity activity = start();
        ListView list = activity.findViewById(R.id.lvAccessPoints);
        // Clicking a row expands only that card; the first expand-all expands every card and the
        // second collapses them, which the check on card 1 shows.
        shadowOf(list).performItemClick(1);
        assertTrue(activity.listItemExpandedState.isExpanded((ApInfo) activity.filteredNetworks.get(1)));
        shadowOf(activity).clickMenuItem(R.id.menu_ap_list_expand_all);
        assertTrue(activity.listItemExpandedState.allExpanded(activity.filteredNetworks));
        shadowOf(activity).clickMenuItem(R.id.menu_ap_list_expand_all);
        assertFalse(activity.listItemExpandedState.isExpanded((ApInfo) activity.filteredNetworks.get(1)));
    }

    @Test
    public void renamesAnAccessPointInTheSharedMap() throws Exception {
        ApListActivity activity = start();
        ListView list = activity.findViewById(R.id.lvAccessPoints);
        // populateItems creates the row views so getChildAt(2) exists; in the default order that
        // row is Cafe.
        shadowOf(list).populateItems();
        list.getChildAt(2).findViewById(R.id.btnApCardRename).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Corner cafe");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The new name lands in the shared rename map in the default preferences, and a freshly
        // loaded activity lists it.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getString(MainActivity.renamedNetworksPrefKey, "")
                .contains("\"00:11:22:00:00:02\":\"Corner cafe\""));
        activity = loaded(Robolectric.buildActivity(ApListActivity.class));
        assertTrue(names(activity).contains("Corner cafe"));
    }

    @Test
    public void exportsTheVisibleListAsText() throws Exception {
        ApListActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.menu_ap_list_export);
        // The export intent's text begins with the count and the connected SSID and BSSID. Rows
        // end in CRLF, with fields after tabs, Cafe's 5180 MHz appearing as channel 36.
        String text = shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("Networks (4), SSID: Home, BSSID: a4:5e:60:00:00:01"));
        assertTrue(text.contains("\t Ch 36\r\n"));
    }
}
