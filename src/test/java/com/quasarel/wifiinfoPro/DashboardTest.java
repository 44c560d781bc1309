/*
 * Robolectric tests of MainActivity's dashboard tabs against a fake Wi-Fi state. The state has
 * four scan results, a completed connection to "Home" on 2437 MHz and a DHCP lease. Each test
 * picks a tab, then polls its views with waitFor, because the screens fill in after the click
 * rather than during it. stop() sets activity.networkDetails.stopped after every test.
 */
package com.quasarel.wifiinfoPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import unnamed.GraphSeries;
import unnamed.NetworkGraphView;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * The same WifiInfo object is handed to the WifiManager shadow. Changing its SSID later, as
     * the pause test does, changes what the screen reads next.
     */
    private final WifiInfo info = ShadowWifiInfo.newInstance();
    private MainActivity activity;
    private TabHost tabs;

    /**
     * Collects the text of every shown TextView, depth first, one per line. Views on hidden tabs
     * are skipped, since isShown is false. Zero-width spaces from TextBreaker are stripped so that
     * "SSID: Home" matches as one piece.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) out.append(((TextView) view).getText().toString().replace("\u200b", "")).append('\n');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    /**
     * Polls up to 200 times, 20 ms apart (about 4 s), idling the main looper each round so posted
     * work runs. It returns the last value even if text never appeared, so the caller's assertion
     * shows what was on screen.
     */
    private static <T> T waitFor(Supplier<T> shown, String text) throws InterruptedException {
        T value = shown.get();
        for (int i = 0; i < 200 && !String.valueOf(value).contains(text); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            value = shown.get();
        }
        return value;
    }

    private static String waitForText(View view, String text) throws InterruptedException {
        return waitFor(() -> texts(view), text);
    }

    /** The names of the series the graph in the given layout draws, sorted. */
    private Supplier<TreeSet<String>> series(int layout) {
        // The graph view is looked up once. The returned supplier re-reads its seriesList on every
        // call.
        NetworkGraphView graph = (NetworkGraphView) ((ViewGroup) activity.findViewById(layout)).getChildAt(0);
        return () -> {
            TreeSet<String> names = new TreeSet<>();
            // Keeps only the part of each description before the first space and skips series
            // without one. The TreeSet sorts the names and merges duplicates.
            for (GraphSeries s : graph.seriesList) if (s.description != null && !s.description.isEmpty()) names.add(s.description.split(" ")[0]);
            return names;
        };
    }

    @Before
    public void start() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Home (2437 MHz) and Neighbour (2442 MHz) are 5 MHz apart in 2.4 GHz. Office (5180 MHz)
        // is in 5 GHz and Six (5975 MHz) in 6 GHz.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", "a4:5e:60:00:00:01", "[WPA2-PSK-CCMP][ESS]", -45, 2437),
                ShadowScanResult.newInstance("Neighbour", "00:11:22:00:00:03", "[ESS]", -60, 2442),
                ShadowScanResult.newInstance("Office", "00:11:22:00:00:05", "[WPA2-PSK-CCMP][ESS]", -55, 5180),
                ShadowScanResult.newInstance("Six", "00:11:22:00:00:06", "[RSN-SAE-CCMP][ESS]", -65, 5975)));
        shadowOf(info).setSSID("Home");
        // Same BSSID as the first scan result, so the connected network is found among the scan
        // results and its capabilities appear in the details.
        shadowOf(info).setBSSID("a4:5e:60:00:00:01");
        shadowOf(info).setRssi(-45);
        shadowOf(info).setFrequency(2437);
        // COMPLETED is what makes WifiCapabilities.isConnected true; without it the RSSI reads 0.
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f;
        dhcp.netmask = 0x00ffffff;
        shadowOf(wifi).setDhcpInfo(dhcp);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tabs = activity.findViewById(R.id.tabHost_dashboard);
    }

    @After
    public void stop() {
        activity.networkDetails.stopped = true;
    }

    @Test
    public void detailsAndBestChannelsFollowTheScan() throws Exception {
        tabs.setCurrentTabByTag("tab_dashboard_text");
        // Waits for the vendor name, the text the assertion below expects last.
        String details = waitForText(activity.findViewById(R.id.tab_dashboard_text), "Apple");
        assertTrue(details, details.contains("SSID: Home") && details.contains("2437 MHz") && details.contains("[WPA2-PSK-CCMP][ESS]")
                && details.contains("255.255.255.0") && details.contains("Apple, Inc."));

        tabs.setCurrentTabByTag("tab_dashboard_best_channels");
        String best = waitForText(activity.findViewById(R.id.tab_dashboard_best_channel_recommendation), "Tip:");
        assertTrue(best, best.contains("Tip: set your router to channel 1."));
    }

    @Test
    public void signalGraphDrawsMyNetworkOrAllOrTheOverlapping() throws Exception {
        tabs.setCurrentTabByTag("tab_dashboard_graph");
        // By default only the connected network is drawn.
        assertEquals("[Home]", waitFor(series(R.id.graphNetwork), "Home").toString());
        activity.findViewById(R.id.chkNetworksShowOnlyMyNetwork).performClick();
        // Unticking "only my network" draws every scanned network.
        assertEquals("[Home, Neighbour, Office, Six]", waitFor(series(R.id.graphNetwork), "Six").toString());
        activity.findViewById(R.id.chkNetworksShowOnlyOverlapping).performClick();
        // Compares the whole set as text, because "Home" and "Neighbour" are already present
        // before the filter applies. Waiting for one name would return at once. Only Neighbour
        // shares Home's 2.4 GHz band.
        assertEquals("[Home, Neighbour]", waitFor(() -> series(R.id.graphNetwork).get().toString(), "[Home, Neighbour]"));
    }

    @Test
    public void channelGraphDrawsTheNetworksOfTheChosenBand() throws Exception {
        tabs.setCurrentTabByTag("tab_dashboard_channels");
        // The channel graph starts on 2.4 GHz, so the 5 and 6 GHz networks are absent.
        assertEquals("[Home, Neighbour]", waitFor(series(R.id.graphNetworkChannels), "Neighbour").toString());
        assertTrue(activity.findViewById(R.id.seekTransparency).isShown());
        activity.findViewById(R.id.radioFrequencySelector5Ghz).performClick();
        activity.findViewById(R.id.radioChannelsLow).performClick();
        // Office at 5180 MHz falls in the low 5 GHz channel range.
        assertEquals("[Office]", waitFor(series(R.id.graphNetworkChannels), "Office").toString());
        activity.findViewById(R.id.radioFrequencySelector6Ghz).performClick();
        activity.findViewById(R.id.radioChannels6GHz61).performClick();
        assertEquals("[Six]", waitFor(series(R.id.graphNetworkChannels), "Six").toString());
    }

    @Test
    public void ignoringTheExpandedNetworkLeavesItsOtherAccessPointOnItsChannelUncounted() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> scan = new ArrayList<>(wifi.getScanResults());
        // A second access point of "Home", on the same 2437 MHz as the connected one.
        scan.add(ShadowScanResult.newInstance("Home", "a4:5e:60:00:00:02", "[WPA2-PSK-CCMP][ESS]", -50, 2437));
        shadowOf(wifi).setScanResults(scan);
        tabs.setCurrentTabByTag("tab_dashboard_best_channels");
        TextView score = activity.findViewById(R.id.textViewBestChannelConnectedScore);
        CheckBox ignore = activity.findViewById(R.id.chkBestChannelIgnoreExandedNetwork);
        assertTrue(ignore.isChecked());
        // unticked, the second access point overlaps the connected one's channel; ticked, it doesn't
        ignore.performClick();
        // endsWith checks only the score line's tail, whatever precedes it. Unticked, the expected
        // score is 33%; ticked again, 50%.
        assertTrue(waitFor(() -> score.getText().toString(), "33%").endsWith("Channel 6 · 20 MHz · 33%"));
        ignore.performClick();
        assertTrue(waitFor(() -> score.getText().toString(), "50%").endsWith("Channel 6 · 20 MHz · 50%"));
    }

    @Test
    public void pauseHoldsTheDetailsAndResumeRefreshesThem() throws Exception {
        tabs.setCurrentTabByTag("tab_dashboard_text");
        View details = activity.findViewById(R.id.tab_dashboard_text);
        waitForText(details, "SSID: Home");
        activity.findViewById(R.id.toggleBtnPause).performClick();
        shadowOf(info).setSSID("Office");
        // While paused, waitFor runs its full 4 s without seeing "Office", and the details must
        // still show the old SSID.
        assertTrue(waitForText(details, "SSID: Office").contains("SSID: Home\n"));
        activity.findViewById(R.id.toggleBtnPause).performClick();
        // Resuming must pick up the SSID changed during the pause.
        assertTrue(waitForText(details, "SSID: Office").contains("SSID: Office\n"));
    }
}
