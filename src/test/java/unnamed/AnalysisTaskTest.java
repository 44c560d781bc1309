/*
 * Tests the connection analysis that MainActivity's Analyze button starts, using Robolectric
 * shadows for the Wi-Fi connection, the DHCP gateway and the scan results. start sets up that fake
 * connection and launches the activity, and analyze clicks Analyze, waits for the result dialog
 * and returns its rows. Some tests instead build an AnalysisTask directly, set its latency state
 * and call doInBackground, so they can read the ReportSnapshot's check results without real pings.
 * Others follow buttons from the result dialog into the AI report, the router page and the log
 * records dialog. MainActivityTest.stopAll runs after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quasarel.wifiinfoPro.MainActivity;
import com.quasarel.wifiinfoPro.MainActivityTest;
import com.quasarel.wifiinfoPro.R;
import com.quasarel.wifiinfoPro.aireport.AiReportActivity;
import com.quasarel.wifiinfoPro.aireport.AiReportActivityTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AnalysisTaskTest {
    @After
    public void stopStarted() {
        MainActivityTest.stopAll();
    }

    static ScanResult network(String ssid, String bssid, int channel, int level, String capabilities) {
        // Turns a 2.4 GHz channel number into its frequency; for example, channel 1 gives 2407 + 5
        // = 2412 MHz and channel 3 gives 2422 MHz.
        return ShadowScanResult.newInstance(ssid, bssid, capabilities, level, 2407 + 5 * channel);
    }

    // Connected to ssid on channel 1 at rssi through a gateway on this machine; scans hold networks.
    static MainActivity start(String ssid, int rssi, ScanResult... networks) {
        WifiManager wifi = (WifiManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        // The connected BSSID is taken from the first scan result, so callers must pass at least
        // one network and list the connected one first.
        shadowOf(info).setBSSID(networks[0].BSSID);
        // 2412 MHz is channel 1, the same channel every test gives its first network.
        shadowOf(info).setFrequency(2412);
        shadowOf(info).setRssi(rssi);
        shadowOf(info).setLinkSpeed(300);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f;
        shadowOf(wifi).setDhcpInfo(dhcp);
        shadowOf(wifi).setScanResults(Arrays.asList(networks));
        MainActivity activity = MainActivityTest.start();
        // The DNS check looks up localhost, so the analysis needs no external name.
        activity.wifiHelper.dnsTestHost = "localhost";
        return activity;
    }

    /**
     * Static and shared between tests; each test that uses it assigns a new AnalysisTask first.
     */
    static AnalysisTask task;

    // Taps MainActivity's Analyze button and waits for the result dialog after the progress dialog.
    static List<StatusRow> analyze(MainActivity activity) {
        activity.findViewById(R.id.btnAnalyze).performClick();
        // The progress dialog must appear right on the click, before any waiting.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper so the
        // background result can post its dialog, until the latest dialog is no longer the progress
        // one.
        for (int i = 0; i < 500 && (ShadowAlertDialog.getLatestAlertDialog() == null
                || ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.findViewById(android.R.id.list);
        List<StatusRow> rows = new ArrayList<>();
        // Rows are read through the list adapter in dialog order, and the tests index them: row 2
        // is the signal, row 4 security and row 5 the neighbouring channels.
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add((StatusRow) list.getAdapter().getItem(i));
        return rows;
    }

    @Test
    public void goodConnectionGetsTicksAndAskAiRendersTheReport() {
        MainActivity activity = start("Home-2G", -50, network("Home-2G", "aa:bb:cc:dd:ee:01", 1, -50, "[WPA2-PSK-CCMP]"),
                network("Home-5G", "aa:bb:cc:dd:ee:02", 1, -92, "[WPA2-PSK-CCMP]"));
        List<StatusRow> rows = analyze(activity);
        assertEquals(6, rows.size());
        assertEquals("Signal: -50 dBm", rows.get(2).heading);
        assertEquals(R.drawable.status_green_pipe, rows.get(2).icon);
        assertEquals(R.drawable.status_green_pipe, rows.get(4).icon);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnAnalyzeAskAi).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The report is locked exactly when this is not the pro version; the default of true makes
        // a missing extra fail on a pro build.
        assertEquals(!MainActivity.isProVersion(), intent.getBooleanExtra("com.quasarel.wifiinfoPro.aireport.LOCKED", true));
        assertEquals(activity.themeName, intent.getStringExtra("com.quasarel.wifiinfoPro.aireport.COLOR_THEME"));
        AiReportActivity report = Robolectric.buildActivity(AiReportActivity.class, intent).setup().get();
        AiReportActivityTest.awaitRender(report);
        String text = report.preview.getText().toString();
        // The report's JSON must tag the connected network as self, mark the -92 dBm Home-5G entry
        // as a band-suffixed sibling of Home-2G, and include channel usage.
        assertTrue(text, text.contains("\"relation\":\"self\""));
        assertTrue(text.contains("\"relation\":\"band_suffix_ssid\""));
        assertTrue(text.contains("\"channelUsage\":{"));
    }

    // The signal graph of the dashboard gains points again: the live updates go on.
    private static void assertLiveUpdatesGoOn(MainActivity activity) throws InterruptedException {
        NetworkGraphView graph = (NetworkGraphView) ((ViewGroup) activity.findViewById(R.id.graphNetwork)).getChildAt(0);
        // Remembers how many points the first series holds now, then waits up to 400 × 10 ms for
        // it to grow.
        int points = graph.seriesList.get(0).values.length;
        for (int i = 0; i < 400 && graph.seriesList.get(0).values.length <= points; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(graph.seriesList.get(0).values.length > points);
    }

    @Test
    public void closingTheResultByOkOrBackLetsTheLiveDashboardGoOn() throws InterruptedException {
        MainActivity activity = start("Home", -50, network("Home", "aa:bb:cc:dd:ee:01", 1, -50, "[WPA2-PSK-CCMP]"));
        analyze(activity);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnAnalyzeOk).performClick();
        assertLiveUpdatesGoOn(activity);
        analyze(activity);
        // cancel closes the dialog the way the back key does, without pressing OK.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        assertLiveUpdatesGoOn(activity);
    }

    @Test
    public void lossAndJitterOfThirtyPingsGiveAWarning() {
        MainActivity activity = start("Home", -50, network("Home", "aa:bb:cc:dd:ee:01", 1, -50, "[WPA2-PSK-CCMP]"));
        task = new AnalysisTask(activity, activity);
        List<Float> pings = new ArrayList<>(Arrays.asList(null, null));
        // The two nulls count as lost pings, and 28 replies then alternate between 10 and 50 ms.
        for (int i = 0; i < 28; i++) pings.add(i % 2 == 0 ? 10f : 50f);
        // 2 of 30 lost (7 %) and a jitter of 40 ms
        task.state = new LatencyInfo(30, new PingStats(pings), true);
        task.doInBackground();
        // Check results are read by index: 0 is the link check and 1 the latency check.
        CheckResult latency = (CheckResult) ((ReportSnapshot) task.argument).checkResults.get(1);
        assertEquals(AnalysisVerdict.WARNING, latency.verdict);
        assertEquals(Arrays.asList(Advice.ReducePacketLoss.INSTANCE, Advice.ReduceNetworkLoad.INSTANCE), latency.advices);
    }

    @Test
    public void weakOpenOverlappedConnectionGetsCrosses() {
        MainActivity activity = start("Home", -85, network("Home", "aa:bb:cc:dd:ee:01", 1, -85, "[ESS]"),
                network("Neighbour", "00:11:22:33:44:55", 3, -60, "[WPA2-PSK-CCMP]"));
        List<StatusRow> rows = analyze(activity);
        assertEquals(R.drawable.status_red_cross, rows.get(2).icon);
        // At -85 dBm the signal row gets a red cross and the move-closer tip.
        assertTrue(rows.get(2).details.contains("Tip: move closer to the router or remove obstacles."));
        assertEquals(R.drawable.status_red_cross, rows.get(4).icon);
        assertTrue(rows.get(4).details.contains("Tip: avoid open networks or use a VPN."));
        assertEquals(R.drawable.status_red_cross, rows.get(5).icon);
        // The neighbour at -60 dBm on channel 3, two channels from the connection's channel 1,
        // must be listed first by channel and SSID.
        assertTrue(((String) rows.get(5).details.get(0)).startsWith("\u2022 Channel: 3, SSID: Neighbour"));
    }

    @Test
    public void slowLinkAndLatencyOverOneHundredAreProblems() {
        MainActivity activity = start("Home", -50, network("Home", "aa:bb:cc:dd:ee:01", 1, -50, "[WPA2-PSK-CCMP]"));
        // 300 Mbps of 866 possible: under 433 and under half the maximum
        ReflectionHelpers.callInstanceMethod(activity.wifiHelper.getConnectionInfo(), "setMaxSupportedRxLinkSpeedMbps",
                ReflectionHelpers.ClassParameter.from(int.class, 866));
        task = new AnalysisTask(activity, activity);
        // A latency of 101 ms must mark a problem while 100 ms further down must still be OK, so
        // the limit is strictly greater than 100.
        task.state = new LatencyInfo(101, null, false);
        task.doInBackground();
        CheckResult link = (CheckResult) ((ReportSnapshot) task.argument).checkResults.get(0);
        CheckResult latency = (CheckResult) ((ReportSnapshot) task.argument).checkResults.get(1);
        assertEquals(AnalysisVerdict.PROBLEM, link.verdict);
        // A link under half its maximum speed gets only the interference advice.
        assertEquals(Arrays.asList(Advice.ReduceInterference.INSTANCE), link.advices);
        assertEquals(AnalysisVerdict.PROBLEM, latency.verdict);
        assertEquals(Arrays.asList(Advice.ReduceNetworkLoad.INSTANCE), latency.advices);
        task.state = new LatencyInfo(100, null, false);
        task.doInBackground();
        assertEquals(AnalysisVerdict.OK, ((CheckResult) ((ReportSnapshot) task.argument).checkResults.get(1)).verdict);
    }

    @Test
    public void routerSettingsOpenTheGateway() {
        MainActivity activity = start("Home", -50, network("Home", "aa:bb:cc:dd:ee:01", 1, -50, "[WPA2-PSK-CCMP]"));
        analyze(activity);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnAnalyzeOpenRouterSettings).performClick();
        // Router settings must open the gateway address over http.
        assertEquals("http://127.0.0.1", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void logRecordsExportAndClear() {
        MainActivity activity = start("Home", -50, network("Home", "aa:bb:cc:dd:ee:01", 1, -50, "[WPA2-PSK-CCMP]"));
        analyze(activity);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnAnalyzeShowLogRecords).performClick();
        AlertDialog records = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.dialog_log_records_title), shadowOf(records).getTitle().toString());
        String text = ((TextView) records.findViewById(R.id.textViewLogRecords)).getText().toString();
        // The log starts with the number of the newest history entry, which is the size minus one,
        // followed by "# ".
        assertTrue(text, text.startsWith((activity.networkDetails.history.size() - 1) + "# ") && text.contains("SSID Home, BSSID aa:bb:cc:dd:ee:01"));
        // The negative button exports the log: once the looper runs, a send intent carries text
        // that ends with the same log.
        records.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(text));
        activity.showLogRecordsDialog();
        // The neutral button must empty the history.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.networkDetails.history.size());
    }
}
