/*
 * Checks the AI report screen under Robolectric by putting a fixed ReportSnapshot into the static
 * ReportHolder.snapshot, then starting AiReportActivity with a LOCKED extra. The activity renders
 * in the background, so awaitRender idles the main looper until the progress view is gone before
 * any test reads the preview, the written report file, the buttons or the teaser. Unlocked runs
 * check the redacted JSON file, switching redaction off, sharing through a chooser with a
 * FileProvider Uri and copying the prompt. Locked runs check the teaser and Pro banner. A null
 * snapshot must make the activity toast and finish.
 */
package com.quasarel.wifiinfoPro.aireport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.quasarel.wifiinfoPro.R;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AccessPoint;
import unnamed.AppInfo;
import unnamed.SecurityType;
import unnamed.ChannelAnalysis;
import unnamed.ChannelKey;
import unnamed.ConnectionInfo;
import unnamed.PingStats;
import unnamed.ReportHolder;
import unnamed.ReportSnapshot;
import unnamed.ScanSample;
import unnamed.SignalSample;
import unnamed.WifiBand;

@RunWith(RobolectricTestRunner.class)
public class AiReportActivityTest {
    // Connected to "Home" on channel 6 in Germany, with an open neighbour on channel 7; the locked
    // screen gets a snapshot without a connection, as AnalysisTask captures it when Wi-Fi is off.
    static ReportSnapshot snapshot(boolean connected) {
        AppInfo app = new AppInfo("Maker", "Phone", 34, "Wi-Fi Analyzer", "1.0", "en-US");
        ConnectionInfo connection = null;
        ScanSample scan = null;
        if (connected) {
            // The last constructor argument appears as wifiStandard in the report (Cafe's 4 is
            // asserted below). With redaction on, Home and Cafe become SSID-1/AP-1 and
            // SSID-2/AP-2.
            AccessPoint home = new AccessPoint("aa:bb:cc:dd:ee:01", "Home", WifiBand.GHZ_2_4, 6, 20, SecurityType.WPA2, -55, 6);
            AccessPoint cafe = new AccessPoint("11:22:33:44:55:66", "Cafe", WifiBand.GHZ_2_4, 7, 20, SecurityType.OPEN, -70, 4);
            // The ping samples 4, null and 6 give the asserted stats: three samples, the null
            // counted as one loss, 1 of 3 as 33 percent, and a median of 5 from the two answered
            // values. The DE beacon analysis yields the etsi regulatory region.
            connection = new ConnectionInfo(72, false, 144, 5, -55, true, SecurityType.WPA2, new ChannelKey(home.bssid, home.ssid, 6),
                    WifiBand.GHZ_2_4, 20, true, Arrays.asList(home, cafe), Collections.singleton(cafe.bssid), Collections.emptySet(),
                    false, 6, Arrays.asList("Cafe"), new PingStats(Arrays.asList(4f, null, 6f)), false,
                    new ChannelAnalysis("DE", ChannelAnalysis.Source.BEACON));
            // The scan's standard string comes back in the report as wifiProtocol.
            scan = new ScanSample();
            scan.setWifiStandard("802.11ax/WiFi 6");
            scan.setApIpAddress("192.168.1.1");
        }
        // The fixed timestamp's local date and time make up the report file name that the first
        // test matches, so changing it changes that expected path.
        return new ReportSnapshot(OffsetDateTime.parse("2026-12-18T12:00:00+01:00"), app, connection, Collections.emptyList(),
                scan, Collections.emptyList(), 1000, Arrays.asList(4.0, null, 6.0), Collections.emptyList(), -80, true,
                Arrays.asList(new SignalSample(1000L, "Home", "aa:bb:cc:dd:ee:01", -55)), false);
    }

    /**
     * The snapshot is stored before the activity is built because the activity reads
     * ReportHolder.snapshot when it is created. A locked start gets the snapshot without a
     * connection.
     */
    static AiReportActivity start(boolean locked) {
        ReportHolder.snapshot = snapshot(!locked);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiReportActivity.class)
                .putExtra("com.quasarel.wifiinfoPro.aireport.LOCKED", locked);
        // setup drives the activity to resumed, but the report is still being built, hence the
        // wait that follows.
        AiReportActivity activity = Robolectric.buildActivity(AiReportActivity.class, intent).setup().get();
        awaitRender(activity);
        return activity;
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, idling the main looper each time so results posted
     * back from background work get delivered. The final assert makes a timeout fail instead of
     * letting a test read an unrendered screen. Interruption is rethrown as an AssertionError
     * because the method declares no checked exceptions.
     */
    public static void awaitRender(AiReportActivity activity) {
        for (int i = 0; i < 500 && activity.progress.getVisibility() == View.VISIBLE; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, activity.progress.getVisibility());
    }

    @Test
    public void rendersAndWritesTheRedactedReport() throws Exception {
        AiReportActivity activity = start(false);
        File file = activity.reportFile.file;
        // Redaction is on by default, so the first file carries the -redacted suffix in the
        // ai_report cache folder.
        assertTrue(file.getPath(), file.getPath().matches(".*/ai_report/wifi-report-20261218-120000-redacted\\.txt"));
        String text = new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("\"schema\":\"wifiinfopro.ai-report/1\""));
        assertTrue(text.contains("\"regulatoryRegion\":{\"rules\":\"etsi\",\"country\":\"DE\",\"source\":\"beacon\"}"));
        // These numbers are the ping trace worked out at the snapshot: 3 samples, 1 lost, 33
        // percent, median 5 ms.
        assertTrue(text.contains("\"stats\":{\"sampleCount\":3,\"lostCount\":1,\"lossPercent\":33,\"medianMs\":5"));
        assertTrue(text.contains("\"ssid\":\"SSID-2\",\"bssid\":\"AP-2\",\"relation\":\"other\",\"band\":\"2.4GHz\",\"channel\":7,\"widthMhz\":20,\"levelDbm\":-70,\"security\":\"Open\",\"wifiStandard\":4"));
        assertTrue(text.contains("[\"2.4GHz\",7,1,false],[\"2.4GHz\",8,1,false],[\"2.4GHz\",9,1,false],[\"2.4GHz\",10,0,false]"));
        assertTrue(text.contains("\"wifiProtocol\":\"802.11ax/WiFi 6\""));
        // The preview ends with the exact file text, so anything the activity shows first stays at
        // its start.
        assertTrue(activity.preview.getText().toString().endsWith(text));
        assertTrue(activity.shareButton.isEnabled());
    }

    @Test
    public void hideSensitiveSwitchMasksNames() {
        AiReportActivity activity = start(false);
        assertTrue(activity.preview.getText().toString().contains("[1000,\"SSID-1\",\"AP-1\",-55]"));
        // Unchecking the switch starts a fresh render, so the test waits again. The full report
        // then holds the real names, and its file name ends in -full.txt.
        activity.redactSwitch.setChecked(false);
        awaitRender(activity);
        String full = activity.preview.getText().toString();
        assertTrue(full.contains("[1000,\"Home\",\"aa:bb:cc:dd:ee:01\",-55]"));
        assertTrue(activity.reportFile.request.fileName.endsWith("-full.txt"));
    }

    @Test
    public void shareSendsTheFileWithTheAttachmentPrompt() throws Exception {
        AiReportActivity activity = start(false);
        activity.shareButton.performClick();
        // Sharing starts a chooser whose EXTRA_INTENT is the real ACTION_SEND intent; the text
        // mentions the file name and the stream Uri belongs to the app's FileProvider.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(activity.reportFile.request.fileName));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.quasarel.wifiinfoPro.fileprovider", uri.getAuthority());
        // Left open: closing a ParcelFileDescriptor under Robolectric needs java.io opened to it.
        InputStream in = activity.getContentResolver().openInputStream(uri);
        // Reading the Uri returns the request's prompt, so the shared attachment is the prompt
        // text and not only the JSON.
        assertEquals(activity.reportFile.request.prompt, new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void copyPutsThePromptOnTheClipboard() {
        AiReportActivity activity = start(false);
        // Copy puts the same prompt text on the clipboard as its first item.
        activity.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(activity.reportFile.request.prompt, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void lockedShowsTheTeaserAndTheProBanner() {
        // The locked snapshot has no connection, so the teaser opens with the no-connection
        // summary line, stays within 31 lines and holds no JSON schema. Share and copy stay
        // disabled.
        AiReportActivity activity = start(true);
        String teaser = activity.teaser.getText().toString();
        assertTrue(teaser, teaser.startsWith("## Summary\n- No Wi-Fi connection"));
        assertTrue(teaser.split("\n").length <= 31);
        assertFalse(teaser.contains("\"schema\""));
        assertFalse(activity.shareButton.isEnabled());
        assertFalse(activity.copyButton.isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llAiReportProBanner).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.svAiReportPreview).getVisibility());
        assertNotNull(activity.findViewById(R.id.btnAiReportBuyPro));
        // The buy button opens the store page for the app's own package.
        activity.findViewById(R.id.btnAiReportBuyPro).performClick();
        assertEquals("market://details?id=com.quasarel.wifiinfoPro",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // A locked screen writes no report: the ai_report folder is either absent, so list() gives
        // null, or empty.
        assertTrue(new File(activity.getCacheDir(), "ai_report").list() == null
                || new File(activity.getCacheDir(), "ai_report").list().length == 0);
    }

    @Test
    public void withoutASnapshotItToastsAndFinishes() {
        // The activity is built with no extras; with no snapshot it must toast the unavailable
        // string and finish during setup.
        ReportHolder.snapshot = null;
        AiReportActivity activity = Robolectric.buildActivity(AiReportActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.ai_report_unavailable), ShadowToast.getTextOfLatestToast());
    }
}
