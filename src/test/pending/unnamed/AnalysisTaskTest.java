// Pending: moves to src/test/java once AccessPoint, ChannelKey, ChannelAnalysis, Band, PingStats, ScanSample,
// ChannelCounts, TypeConverter (engine), the androidx ViewCompat stubs and MainActivity (frame) compile; written
// and run against stand-in shapes of those (see the report helper's report).
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.quasarel.wifiinfoPro.MainActivity;
import com.quasarel.wifiinfoPro.R;
import com.quasarel.wifiinfoPro.aireport.AiReportActivity;
import com.quasarel.wifiinfoPro.aireport.AiReportActivityTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AnalysisTaskTest {
    static WifiChannelInfo network(String ssid, String bssid, int channel, int level, String capabilities) {
        WifiChannelInfo info = new WifiChannelInfo();
        info.ssid = ssid;
        info.bssid = bssid;
        info.channel = channel;
        info.frequency = 2407 + 5 * channel;
        info.signalLevel = level;
        info.capabilities = capabilities;
        return info;
    }

    static AnalysisTask task;

    static List<StatusRow> analyze(MainActivity activity) {
        task = new AnalysisTask(activity, activity);
        task.execute();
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
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add((StatusRow) list.getAdapter().getItem(i));
        return rows;
    }

    @Test
    public void goodConnectionGetsTicksAndAskAiOpensTheLockedReport() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.wifiHelper.scan.networks.add(network("Home", "aa:bb:cc:dd:ee:01", 1, -50, "[WPA2-PSK-CCMP]"));
        activity.wifiHelper.scan.networks.add(network("Far", "00:11:22:33:44:55", 11, -92, "[WPA2-PSK-CCMP]"));
        List<StatusRow> rows = analyze(activity);
        assertEquals(6, rows.size());
        for (StatusRow row : rows) assertEquals(row.heading, R.drawable.status_green_pipe, row.icon);
        assertEquals("Signal: -55 dBm", rows.get(2).heading);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnAnalyzeAskAi).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertTrue(started.getBooleanExtra("com.quasarel.wifiinfoPro.aireport.LOCKED", false));
        assertEquals(6, ReportHolder.snapshot.checkResults.size());
    }

    @Test
    public void askAiRendersTheReportOfTheAnalyzedNetworks() {
        MainActivity.pro = true;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.wifiHelper.ssid = "Home-2G";
        activity.wifiHelper.scan.networks.add(network("Home-2G", "aa:bb:cc:dd:ee:01", 1, -50, "[WPA2-PSK-CCMP]"));
        activity.wifiHelper.scan.networks.add(network("Home-5G", "aa:bb:cc:dd:ee:02", 1, -60, "[WPA2-PSK-CCMP]"));
        analyze(activity);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnAnalyzeAskAi).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        MainActivity.pro = false;
        AiReportActivity report = Robolectric.buildActivity(AiReportActivity.class, intent).setup().get();
        AiReportActivityTest.awaitRender(report);
        String text = report.preview.getText().toString();
        assertTrue(text, text.contains("\"relation\":\"self\""));
        assertTrue(text.contains("\"relation\":\"band_suffix_ssid\""));
        assertTrue(text.contains("\"channelUsage\":{"));
        assertTrue(text.contains("- Connected: 2.4 GHz, channel 1, -55 dBm, 300 Mbps."));
    }

    @Test
    public void lossAndJitterOfThirtyPingsGiveAWarning() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.networkDetails = new WifiScanTask();
        activity.networkDetails.pingTask.stats = new PingStats(30, 2, 50, 31);
        activity.wifiHelper.scan.networks.add(network("Home", "aa:bb:cc:dd:ee:01", 1, -50, "[WPA2-PSK-CCMP]"));
        analyze(activity);
        CheckResult latency = (CheckResult) ((ReportSnapshot) task.argument).checkResults.get(1);
        assertEquals(AnalysisVerdict.WARNING, latency.verdict);
        assertEquals(java.util.Arrays.asList(Advice.ReducePacketLoss.INSTANCE, Advice.ReduceNetworkLoad.INSTANCE), latency.advices);
    }

    @Test
    public void weakOpenOverlappedConnectionGetsCrosses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.wifiHelper.rssi = -85;
        activity.wifiHelper.scan.networks.add(network("Home", "aa:bb:cc:dd:ee:01", 1, -85, "[ESS]"));
        activity.wifiHelper.scan.networks.add(network("Neighbour", "00:11:22:33:44:55", 3, -60, "[WPA2-PSK-CCMP]"));
        List<StatusRow> rows = analyze(activity);
        assertEquals(R.drawable.status_red_cross, rows.get(2).icon);
        assertTrue(rows.get(2).details.contains("Tip: move closer to the router or remove obstacles."));
        assertEquals(R.drawable.status_red_cross, rows.get(4).icon);
        assertTrue(rows.get(4).details.contains("Tip: avoid open networks or use a VPN."));
        assertEquals(R.drawable.status_red_cross, rows.get(5).icon);
        assertTrue(((String) rows.get(5).details.get(0)).startsWith("\u2022 Channel: 3, SSID: Neighbour"));
        assertTrue(rows.get(5).details.contains("Tip: set your router to channel 6."));
    }
}
