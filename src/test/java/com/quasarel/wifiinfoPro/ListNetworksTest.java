/*
 * Drives the network list dialog from start to finish. It fakes a scan of two access points, a
 * connection to one of them and a stored rename for the other, opens the list from the activity's
 * button and checks the text of the rows. It then presses the neutral button and checks that a
 * send intent carrying the renamed name is started. The scan is given weakest first, so "Home" in
 * the first row shows the list sorting by signal. The activity is built directly rather than
 * through MainActivityTest.start(), so no @After tears it down; the test sets
 * networkDetails.stopped at the end instead.
 */
package com.quasarel.wifiinfoPro;

import static org.junit.Assert.assertEquals;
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
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class ListNetworksTest {
    @Test
    public void listsTheScanStrongestFirstWithRenamesAndExportsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        ScanResult home = ShadowScanResult.newInstance("Home", "a4:5e:60:00:00:01", "[WPA2-PSK-CCMP][ESS]", -45, 2437);
        // Only Home gets the 11ax standard, and the first row is expected to end with "WiFi 6" for
        // it.
        home.setWifiStandard(ScanResult.WIFI_STANDARD_11AX);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Cafe", "00:11:22:00:00:02", "[ESS]", -70, 5180), home));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setBSSID("a4:5e:60:00:00:01");
        shadowOf(info).setRssi(-45);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        // The rename map is JSON keyed by BSSID, and it is stored before the activity is built so
        // the second row can show "Corner cafe".
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(MainActivity.renamedNetworksPrefKey, "{\"00:11:22:00:00:02\":\"Corner cafe\"}").apply();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.btnListNetworks).performClick();
        AlertDialog dialog = null;
        // The list dialog appears only after work posted later, so this polls up to 300 times at
        // 10 ms until the latest dialog exists and already holds the list view.
        for (int i = 0; i < 300 && ((dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog()) == null || dialog.findViewById(R.id.lvNetworks) == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = dialog.findViewById(R.id.lvNetworks);
        // ListView rows exist only once laid out; populateItems creates them so getChildAt returns
        // the row views.
        shadowOf(list).populateItems();
        assertEquals("Home\na4:5e:60:00:00:01   6. ch.   2437 MHz   -45 dBm\nWPA2   Score: 5.0   WiFi 6", ((TextView) list.getChildAt(0)).getText().toString());
        assertTrue(((TextView) list.getChildAt(1)).getText().toString().startsWith("Corner cafe\n00:11:22:00:00:02"));

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("Corner cafe"));
        // No @After stops this directly built activity, so the test sets its stopped flag by hand.
        activity.networkDetails.stopped = true;
    }
}
