/*
 * Exercises the select-networks dialog with two faked scan results, a connection and a stored
 * rename. It picks the renamed access point, saves, and checks that its BSSID lands in
 * pref_stored_networks and in networkDetails.ssidFilter. It then reopens the dialog and uses the
 * neutral button to clear both. Each opening of the dialog is awaited by polling the main looper,
 * and the progress dialog must already be gone when the list shows.
 */
package com.quasarel.wifiinfoPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SelectNetworksTest {
    @After
    public void stopStarted() {
        MainActivityTest.stopAll();
    }

    @Test
    public void selectsNetworksToFollowAndResets() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Home comes first and Cafe second, and the renamed Cafe row is expected at position 1.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", "a4:5e:60:00:00:01", "[WPA2-PSK-CCMP][ESS]", -45, 2437),
                ShadowScanResult.newInstance("Cafe", "00:11:22:00:00:02", "[ESS]", -70, 5180)));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setBSSID("a4:5e:60:00:00:01");
        shadowOf(info).setNetworkId(1);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        // The rename is keyed by BSSID and is stored before start so the row can show "Corner
        // cafe".
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(MainActivity.renamedNetworksPrefKey, "{\"00:11:22:00:00:02\":\"Corner cafe\"}").apply();
        MainActivity activity = MainActivityTest.start();

        activity.findViewById(R.id.btnSelectNetworksNetworksTab).performClick();
        AlertDialog dialog = null;
        // Polls up to 300 times at 10 ms until the latest dialog holds the selection list.
        for (int i = 0; i < 300 && ((dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog()) == null || dialog.findViewById(R.id.lvSelectNetworks) == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = dialog.findViewById(R.id.lvSelectNetworks);
        assertFalse(activity.progressDialog.isShowing());
        shadowOf(list).populateItems();
        // The row holds only the name and the BSSID on two lines, without the signal details the
        // network list shows.
        assertEquals("Corner cafe\n00:11:22:00:00:02", ((TextView) list.getChildAt(1)).getText().toString());
        // Marks row 1 as chosen before the positive button saves the selection.
        shadowOf(list).performItemClick(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both the stored preference and the live filter should hold the BSSID of the chosen row.
        assertEquals("00:11:22:00:00:02", PreferenceManager.getDefaultSharedPreferences(activity).getString("pref_stored_networks", ""));
        assertEquals(Collections.singletonList("00:11:22:00:00:02"), activity.networkDetails.ssidFilter);

        activity.findViewById(R.id.btnSelectNetworksNetworksTab).performClick();
        AlertDialog second = dialog;
        // The first dialog stays the latest until the new one appears, so the wait also requires a
        // different dialog instance.
        for (int i = 0; i < 300 && ((second = (AlertDialog) ShadowAlertDialog.getLatestDialog()) == dialog || second.findViewById(R.id.lvSelectNetworks) == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The neutral button resets the selection: the key is removed entirely and the filter left
        // null, rather than an empty value being stored.
        second.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).contains("pref_stored_networks"));
        assertNull(activity.networkDetails.ssidFilter);
    }
}
