package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.DhcpInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quasarel.wifiinfoPro.MainActivity;
import com.quasarel.wifiinfoPro.MainActivityTest;
import com.quasarel.wifiinfoPro.NewHostProperties;
import com.quasarel.wifiinfoPro.R;
import com.quasarel.wifiinfoPro.gui.ConnectedDevicesAdapter;
import com.quasarel.wifiinfoPro.helpers.MyContentProvider;

import com.quasarel.wifiinfoPro.gui.info.InfoRowView;

import java.net.InetAddress;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectedDevicesTest {
    @After
    public void stopStarted() {
        // Pairs with MainActivityTest.start used by start(), so activities from one test do not
        // remain for the next.
        MainActivityTest.stopAll();
    }

    /**
     * Builds a stored host in the new storage format; type is the numeric device type code.
     */
    private static NewHostProperties saved(String ip, String name, int type) {
        NewHostProperties host = new NewHostProperties();
        host.setIpAddress(ip);
        host.setName(name);
        host.setDeviceType(type);
        return host;
    }

    private static MainActivity start() throws Exception {
        // Default case: the device itself holds the gateway address.
        return start("127.0.0.1");
    }

    /** MainActivity at ownIp on 127.0.0.0/29 (gateway 127.0.0.1) with two saved devices. */
    private static MainActivity start(String ownIp) throws Exception {
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(ownIp));
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = Integer.reverseBytes(0x7F000001);
        // 0xFFFFFFF8 is a /29 mask: eight addresses .0-.7, of which .1-.6 are hosts, matching the
        // six rows expected below.
        dhcp.netmask = Integer.reverseBytes(0xFFFFFFF8);
        shadowOf(wifi).setDhcpInfo(dhcp);
        // Stores the seeded hosts as JSON under the key the adapter loads; commit is synchronous,
        // so they are written before the activity starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("prefs_stored_host_new", new Gson().toJson(Arrays.asList(
                        saved("127.0.0.2", "Printer upstairs", 2), saved("127.0.0.3", "Kitchen NAS", 7))))
                .commit();
        return MainActivityTest.start();
    }

    /**
     * Polls up to 600 rounds of 50 ms, about 30 s, idling the main looper each round so posted UI
     * work runs; viewId tells the progress, results, edit and range dialogs apart, since only the
     * newest showing dialog is checked.
     */
    private static AlertDialog waitForDialog(int viewId) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            ShadowLooper.idleMainLooper();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof AlertDialog && dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return (AlertDialog) dialog;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog");
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /**
     * Starts a scan with the toolbar button and returns the adapter once the results dialog
     * holding lvConnectedDevices is showing.
     */
    private static ConnectedDevicesAdapter scan(MainActivity activity) throws InterruptedException {
        activity.findViewById(R.id.btnListConnectedDevices).performClick();
        ListView list = waitForDialog(R.id.lvConnectedDevices).findViewById(R.id.lvConnectedDevices);
        return (ConnectedDevicesAdapter) list.getAdapter();
    }

    @Test
    public void scansTheRangeIntoCards() throws Exception {
        MainActivity activity = start();
        ConnectedDevicesAdapter adapter = scan(activity);
        // The progress dialog's positive button is labelled Stop and show.
        assertEquals("Stop and show", activity.progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Six rows, one per host .1 to .6 of the /29.
        assertEquals(6, adapter.getCount());
        ListView list = new ListView(activity);
        View own = adapter.getView(0, null, list);
        // Row 0 is the device's own address, marked as this device and as new.
        assertEquals("127.0.0.1 · This device · new", text(own, R.id.tvDeviceSubtitle));
        View printer = adapter.getView(1, null, list);
        assertEquals("Printer upstairs", text(printer, R.id.tvDeviceTitle));
        // The new marker is removed before comparing, so the check holds with or without it; the
        // saved type 2 shows as Printer.
        assertEquals("127.0.0.2 · Printer", text(printer, R.id.tvDeviceSubtitle).replace(" · new", ""));
        assertEquals("Kitchen NAS", text(adapter.getView(2, null, list), R.id.tvDeviceTitle));
        // The scan writes rows to the content provider, and exactly one row carries
        // 02:00:00:00:00:00, the placeholder MAC the platform reports when the real one is hidden.
        try (Cursor rows = activity.getContentResolver().query(MyContentProvider.CONTENT_URI, null, "mac = ?", new String[]{"02:00:00:00:00:00"}, null)) {
            assertEquals(1, rows.getCount());
        }
    }

    @Test
    public void aHostWithoutANetbiosNameIsNamedByItsDnsName() throws Exception {
        // The device sits at .2, so row 0 is the gateway .1; with no NetBIOS name it is expected
        // to take its reverse DNS name, localhost.
        MainActivity activity = start("127.0.0.2");
        ApDevice router = (ApDevice) scan(activity).getItem(0);
        assertEquals("127.0.0.1", router.ip);
        assertEquals("localhost", router.name);
    }

    @Test
    public void stopAndShowListsTheDevicesFoundSoFar() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.btnListConnectedDevices).performClick();
        // Waits up to 600 rounds of 20 ms until progress leaves 0, so stopping happens after some
        // hosts were reached.
        for (int i = 0; i < 600 && activity.progressDialog.getProgress() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Stop and show ends the scan early; the list that follows must still hold what was found
        // so far.
        activity.progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ListView list = waitForDialog(R.id.lvConnectedDevices).findViewById(R.id.lvConnectedDevices);
        assertTrue(list.getAdapter().getCount() > 0);
    }

    @Test
    public void renamesAndResetsADevice() throws Exception {
        MainActivity activity = start();
        ConnectedDevicesAdapter adapter = scan(activity);
        View card = adapter.getView(4, null, new ListView(activity));
        card.findViewById(R.id.btnDeviceMore).performClick();
        AlertDialog edit = waitForDialog(R.id.editTextDeviceCustomName);
        ((EditText) edit.findViewById(R.id.editTextDeviceCustomName)).setText("Hall TV");
        ((RadioButton) edit.findViewById(R.id.radioTypeSmartTv)).setChecked(true);
        // Saving appends a third stored host after the two seeded ones, so it is read back at
        // index 2, and the Smart TV choice is stored as type 8.
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ArrayList stored = ConnectedDevicesAdapter.loadStoredHosts(activity);
        ApDevice tv = (ApDevice) stored.get(2);
        assertEquals("127.0.0.5", tv.ip);
        assertEquals("Hall TV", tv.name);
        assertEquals(8, tv.type);

        // Clears the dialog history so waitForDialog cannot pick up the earlier results dialog.
        ShadowDialog.reset();
        View again = scan(activity).getView(4, null, new ListView(activity));
        assertEquals("Hall TV", text(again, R.id.tvDeviceTitle));
        // The subtitle is now just the address, with no type label or new marker.
        assertEquals("127.0.0.5", text(again, R.id.tvDeviceSubtitle));
        again.findViewById(R.id.btnDeviceMore).performClick();
        // The neutral button resets the entry, which leaves only the two seeded hosts stored.
        waitForDialog(R.id.editTextDeviceCustomName).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, ConnectedDevicesAdapter.loadStoredHosts(activity).size());
    }

    @Test
    public void validatesAndScansACustomRange() throws Exception {
        MainActivity activity = start();
        scan(activity);
        // The latest dialog is the results dialog, because scan waited for it to show.
        AlertDialog devices = (AlertDialog) ShadowDialog.getLatestDialog();
        devices.findViewById(R.id.btnDevicesCustomSubnet).performClick();
        AlertDialog range = waitForDialog(R.id.btnValidate);
        Button scan = range.getButton(DialogInterface.BUTTON_POSITIVE);
        // The range dialog is prefilled from the current network, first octet 127.
        assertEquals("127", ((EditText) range.findViewById(R.id.editTextCustomNetworkRangeNetIP1)).getText().toString());
        ((EditText) range.findViewById(R.id.editTextCustomNetworkRangeNetMask4)).setText("252");
        range.findViewById(R.id.btnValidate).performClick();
        // Validation completes asynchronously, so this waits up to about 2 s for the Scan button
        // to enable.
        for (int i = 0; i < 100 && !scan.isEnabled(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("2", ((EditText) range.findViewById(R.id.editTextCustomNetworkRangeNumberOfIPAdresses)).getText().toString());
        assertEquals("127.0.0.2", ((EditText) range.findViewById(R.id.editTextCustomNetworkRangeEndIP)).getText().toString());
        assertTrue(scan.isEnabled());
        ((EditText) range.findViewById(R.id.editTextCustomNetworkRangeNetIP4)).setText("300");
        // Editing a field disables Scan at once; 300 is no valid octet, so validating keeps it
        // disabled.
        assertFalse(scan.isEnabled());
        range.findViewById(R.id.btnValidate).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(scan.isEnabled());
        ((EditText) range.findViewById(R.id.editTextCustomNetworkRangeNetIP4)).setText("1");
        // A valid octet again lets validation enable Scan.
        range.findViewById(R.id.btnValidate).performClick();
        for (int i = 0; i < 100 && !scan.isEnabled(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        scan.performClick();
        // Old dialogs are cleared so only this custom scan's results match; the /30 yields two
        // rows.
        ShadowDialog.reset();
        ListView list = waitForDialog(R.id.lvConnectedDevices).findViewById(R.id.lvConnectedDevices);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void exportsTheDevicesAsText() throws Exception {
        MainActivity activity = start();
        scan(activity);
        // Export starts a share intent rather than a dialog; its text puts each address on a line,
        // then CRLF, a tab and the name line.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDevicesExport).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("127.0.0.2\r\n\t Name Printer upstairs"));
    }

    /**
     * Only ip and firstSeen are set, which the first-seen row needs.
     */
    private static ApDevice seen(String ip, String firstSeen) {
        ApDevice device = new ApDevice();
        device.ip = ip;
        device.firstSeen = firstSeen;
        return device;
    }

    @Test
    public void firstSeenTodayYesterdayOrDate() throws Exception {
        MainActivity activity = start();
        // The pattern the adapter is expected to parse; an unparsable value is shown as it is and
        // an empty one hides the row.
        DateTimeFormatter stored = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        LocalDateTime now = LocalDateTime.now();
        ConnectedDevicesAdapter adapter = new ConnectedDevicesAdapter(activity, new ArrayList(Arrays.asList(
                seen("10.0.0.1", stored.format(now)), seen("10.0.0.2", stored.format(now.minusDays(1))),
                seen("10.0.0.3", "2020-03-04 10:00:00"), seen("10.0.0.4", "soon"), seen("10.0.0.5", ""))),
                activity.wifiHelper, "light");
        String[] shown = new String[5];
        for (int i = 0; i < 5; i++) {
            InfoRowView row = adapter.getView(i, null, new ListView(activity)).findViewById(R.id.rowDeviceFirstSeen);
            // A hidden row is recorded as null so the empty case can be checked.
            shown[i] = row.getVisibility() == View.GONE ? null : row.valueView.getText().toString();
        }
        // Today and yesterday get relative labels, an older date keeps its year, and unparsable
        // text passes through unchanged.
        assertTrue(shown[0], shown[0].startsWith("Today, "));
        assertTrue(shown[1], shown[1].startsWith("Yesterday, "));
        assertTrue(shown[2], shown[2].contains("2020"));
        assertEquals("soon", shown[3]);
        assertEquals(null, shown[4]);
    }

    @Test
    public void storedHostsMoveToTheNewFormatOnce() throws Exception {
        MainActivity activity = start();
        ApDevice old = new ApDevice();
        old.ip = "127.0.0.4";
        old.mac = "b8:27:eb:00:00:01";
        old.name = "Pi";
        old.type = 12;
        // Type 12 is marked custom so the flag can be checked after migration.
        old.markCustomDeviceType();
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Empties the new key and puts the device under the old key in ApDevice's own JSON shape.
        prefs.edit().putString("prefs_stored_host_new", "").putString("prefs_stored_host", new Gson().toJson(Arrays.asList(old))).commit();
        ConnectedDevicesAdapter.migrateStoredHosts(activity);
        String migrated = prefs.getString("prefs_stored_host_new", "");
        // The new format names the address ipAddress and keeps the custom-type flag.
        assertTrue(migrated, migrated.contains("\"ipAddress\":\"127.0.0.4\"") && migrated.contains("\"customDeviceType\":true"));
        ApDevice back = (ApDevice) ConnectedDevicesAdapter.loadStoredHosts(activity).get(0);
        assertEquals("Pi", back.name);
        assertEquals(12, back.type);
        assertTrue(back.isCustomDeviceType());
        // With an empty list under the old key, a second migration must leave the migrated value
        // exactly as it was.
        prefs.edit().putString("prefs_stored_host", "[]").commit();
        ConnectedDevicesAdapter.migrateStoredHosts(activity);
        assertEquals(migrated, prefs.getString("prefs_stored_host_new", ""));
    }
}
