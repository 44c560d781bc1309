/*
 * Runs a polling loop in the background until stopped. Each pass takes a snapshot of the current
 * Wi-Fi connection: addressing, DHCP, link speeds, security, device capabilities and gateway ping
 * statistics. Depending on which charts are visible, the pass also builds channel-bar series,
 * signal-history series and a best-channel ranking, then hands them to the UI thread through
 * publishProgress. onProgressUpdate draws whatever the update carries, refreshes the details
 * panel, meters and gateway-quality line, and copies the live widget states back into cached
 * fields. doInBackground compares those cached fields with the widgets to cut its sleep short. The
 * remaining helpers filter networks, work out the span each network occupies, and derive per-BSSID
 * colours and labels.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.Formatter;
import android.widget.Button;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quasarel.wifiinfoPro.MainActivity;
import com.quasarel.wifiinfoPro.R;
import com.quasarel.wifiinfoPro.gui.SpeedMeter;
import com.quasarel.wifiinfoPro.gui.TextProgressBar;
import com.quasarel.wifiinfoPro.helpers.NetworkNames;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class WifiScanTask extends BaseTask {
    /**
     * Axis labels when the band group is 1. Blank strings pad both ends. In the channel graph a
     * 2.4 GHz network is placed by its raw channel number times barWidth, not by its index in this
     * array.
     */
    public static final String[] CHANNELS_2_4GHZ = {"", "", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "", ""};
    /**
     * Labels for band group 2 when range5GhzIndex is 0. Blank entries between the numbers leave one
     * empty slot between labels. indexOf on this array gives a network's x slot, so channel "40"
     * lands in slot 3.
     */
    public static final String[] LABELS_5GHZ_LOW = {"", "36", "", "40", "", "44", "", "48", "", "52", "", "56", "", "60", "", "64", ""};
    /**
     * Not used as axis labels. onProgressUpdate checks whether the connected channel is in this
     * list to tick channelsLowRadio. findChannelIndex searches it first for frequencies between 4000
     * and 5925 MHz.
     */
    public static final String[] CHANNELS_5GHZ_LOW = {"", "36", "38", "40", "42", "44", "46", "48", "50", "52", "54", "56", "58", "60", "62", "64", ""};
    /**
     * Labels for band group 2 when range5GhzIndex is 1.
     */
    public static final String[] LABELS_5GHZ_MIDDLE = {"", "100", "", "104", "", "108", "", "112", "", "116", "", "120", "", "124", "", "128", "", "132", "", "136", "", "140", "", "144", ""};
    /**
     * Second list searched by findChannelIndex in the 4000–5925 MHz range. If the connected
     * channel is found here, onProgressUpdate ticks channelsMiddleRadio.
     */
    public static final String[] CHANNELS_5GHZ_MIDDLE = {"", "100", "102", "104", "106", "108", "110", "112", "114", "116", "118", "120", "122", "124", "126", "128", "130", "132", "134", "136", "138", "140", "142", "144", ""};
    /**
     * Labels for band group 2 when range5GhzIndex is 2 or any other value.
     */
    public static final String[] LABELS_5GHZ_HIGH = {"", "149", "", "153", "", "157", "", "161", "", "165", ""};
    /**
     * Used only as the third list findChannelIndex searches for 4000–5925 MHz networks.
     */
    public static final String[] CHANNELS_5GHZ_HIGH = {"", "149", "151", "153", "155", "157", "159", "161", "163", "165", ""};
    /**
     * Labels for band group 3 when range6GhzIndex is 1.
     */
    public static final String[] LABELS_6GHZ_1 = {"", "1", "", "5", "", "9", "", "13", "", "17", "", "21", "", "25", "", "29", "", "33", "", "37", "", "41", "", "45", "", "49", "", "53", "", "57", "", "61", ""};
    /**
     * The four CHANNELS_6GHZ lists fill channelGroups. onProgressUpdate also uses them to tick the
     * 6 GHz sub-range radio that matches the connected channel.
     */
    public static final String[] CHANNELS_6GHZ_1 = {"", "1", "3", "5", "7", "9", "11", "13", "15", "17", "19", "21", "23", "25", "27", "29", "31", "33", "35", "37", "39", "41", "43", "45", "47", "49", "51", "53", "55", "57", "59", "61", ""};
    /**
     * Labels for band group 3 when range6GhzIndex is 3.
     */
    public static final String[] LABELS_6GHZ_2 = {"", "65", "", "69", "", "73", "", "77", "", "81", "", "85", "", "89", "", "93", "", "97", "", "101", "", "105", "", "109", "", "113", "", "117", "", "121", "", "125", ""};
    public static final String[] CHANNELS_6GHZ_2 = {"", "65", "67", "69", "71", "73", "75", "77", "79", "81", "83", "85", "87", "89", "91", "93", "95", "97", "99", "101", "103", "105", "107", "109", "111", "113", "115", "117", "119", "121", "123", "125", ""};
    /**
     * Labels for band group 3 when range6GhzIndex is 5.
     */
    public static final String[] LABELS_6GHZ_3 = {"", "129", "", "133", "", "137", "", "141", "", "145", "", "149", "", "153", "", "157", "", "161", "", "165", "", "169", "", "173", "", "177", "", "181", "", "185", "", "189", ""};
    public static final String[] CHANNELS_6GHZ_3 = {"", "129", "131", "133", "135", "137", "139", "141", "143", "145", "147", "149", "151", "153", "155", "157", "159", "161", "163", "165", "167", "169", "171", "173", "175", "177", "179", "181", "183", "185", "187", "189", ""};
    /**
     * Labels for band group 3 when range6GhzIndex is 7.
     */
    public static final String[] LABELS_6GHZ_4 = {"", "193", "", "197", "", "201", "", "205", "", "209", "", "213", "", "217", "", "221", "", "225", "", "229", "", "233", ""};
    public static final String[] CHANNELS_6GHZ_4 = {"", "193", "195", "197", "199", "201", "203", "205", "207", "209", "211", "213", "215", "217", "219", "221", "223", "225", "227", "229", "231", "233", ""};
    /**
     * Filled with the four CHANNELS_6GHZ lists at the start of doInBackground. findChannelIndex
     * searches it for frequencies outside 4000–5925 MHz, so before the loop starts it finds
     * nothing there and returns -1.
     */
    public final ArrayList channelGroups = new ArrayList<>();
    public final MainActivity activity;
    public final BestChannelsView bestChannelView;
    public final TextView gatewayQualityView;
    public final TextView ssidView;
    public final CheckBox networksOnlyMyCheck;
    public final CheckBox legendCheck;
    public final Paint graphPaint;
    public final SpeedMeter latencyMeter;
    public final SpeedMeter linkMeter;
    public final EditText channelFilterEdit;
    public final EditText ssidFilterEdit;
    public final Context context;
    public final DetailsPanel detailsView;
    public final RadioButton channelsLowRadio;
    public final RadioButton channelsMiddleRadio;
    public final RadioButton bestChannel5Radio;
    public final RadioButton bestChannel6Radio;
    public final RadioButton bestChannel24Radio;
    public final RadioButton bestChannelBand5Radio;
    public final RadioButton bestChannelBand6Radio;
    public final RadioButton radio6GHz61;
    public final RadioButton radio6GHz125;
    public final RadioButton radio6GHz189;
    public final RadioButton radio6GHz233;
    public final NetworkGraphView channelsGraph;
    public final NetworkGraphView networksGraph;
    public final CheckBox channelsLegendCheck;
    public final CheckBox channelsOnlyMyCheck;
    public final CheckBox channelsDisableBondedCheck;
    public final CheckBox networksOnlyOverlapCheck;
    public final EditText channelFilterNumber;
    public final EditText channelNumberFilterEdit;
    public final CheckBox useClassicChannelsCheck;
    public final CheckBox ignoreExpandedCheck;
    public final SeekBar alphaBar;
    public final RatingBar ratingBar;
    public final SeekBar sensitivityBar;
    public final CheckBox channelsOnlyOverlapCheck;
    public final Button permissionButton;
    public final TextProgressBar signalBar;
    /**
     * Pings on its own single-thread scheduled executor, started in the constructor. Each loop
     * pass and each UI update reads its latency and statistics.
     */
    public final GatewayPinger pingTask;
    /**
     * Cached channelsOnlyMyCheck state. While it is true and channelsOnlyOverlapChecked is false, the channel graph
     * keeps only the connected BSSID. A change in it also ends the sleep loop at once.
     */
    public boolean channelsOnlyMyChecked;
    /**
     * 1, 2 or 3 from selectedBandGroup. It selects the label array and the frequency window for
     * the channel graph, and sets barSlots and barWidth.
     */
    public int bandIndex = 1;
    public ChartListener bottomChartListener;
    /**
     * Mirrors channelsGraph.isShown() as of the last UI update. While it is true, each pass builds the
     * channel-bar section.
     */
    public boolean channelGraphShown = false;
    /**
     * Mirrors the best-channel view's visibility. While it is true, each pass computes the
     * best-channel ranking.
     */
    public boolean bestChannelShown = false;
    public boolean networksOnlyMyChecked;
    /**
     * Latest sample, written by the polling thread. It is volatile so readers on other threads see
     * the newest reference.
     */
    public volatile ScanSample lastResult;
    /**
     * From ignoreExpandedCheck; passed to ChannelCounts.countOverlaps.
     */
    public boolean ignoreExpanded = false;
    /**
     * From useClassicChannelsCheck; passed to ChannelPoints.computeBestChannels. It is volatile because the
     * UI thread writes it and the polling thread reads it.
     */
    public volatile boolean useClassicChannels = false;
    public boolean networksOnlyOverlapChecked;
    /**
     * Mirrors channelsDisableBondedCheck. It is passed as preferNarrow to getChannelRange, so while it is true
     * every network is drawn as a 20 MHz bar.
     */
    public boolean disableBonded;
    public ChartListener topChartListener;
    public int range5GhzIndex;
    public int range6GhzIndex;
    public boolean channelsOnlyOverlapChecked;
    /**
     * Top-scored channel from the previous ranking. It is fed back into computeBestChannels only
     * when the band is still lastBand.
     */
    public Integer lastChannel = null;
    public WifiBand lastBand = null;
    /**
     * Checked only at the top of each pass, so the current pass and its sleep finish before the
     * loop exits.
     */
    public boolean stopped = false;
    public WifiCapabilities wifiState = null;
    public ChannelAnalyzer countryLookup = null;
    /**
     * Maps lower-cased BSSIDs to CachedAccessPoint entries that carry a recent peak signal. Access
     * is synchronized on the holder itself.
     */
    public final MultiTypeHolder rssiCache = new MultiTypeHolder(27);
    /**
     * the graph (time and radio chart) update refresh rate in ms
     **/
    public int scanIntervalMs = 1000;
    /**
     * sensitivityBar progress. The best-channel count ignores access points weaker than -(progress + 30)
     * dBm, so a progress of 60 gives a cut-off of -90 dBm.
     */
    public int sensitivity;
    /**
     * Line thickness given to every series style.
     */
    public int graphThickness;
    /**
     * Horizontal distance per label slot in the channel graph: 45 for band group 1, 90 otherwise.
     * The end of the x range is derived from it together with barSlots.
     */
    public int barWidth = 45;
    public String pingHost = "www.google.com";
    public final ArrayList networkSeries = new ArrayList<>();
    public int seriesCounter = 0;
    public OuiDatabase manufacturerDb = null;
    /**
     * Passed as the second argument of appendData for each new history point.
     */
    public int timeFrame = 60;
    /**
     * Optional list of BSSIDs that restricts filterNetworks; null means no restriction.
     */
    public List ssidFilter = null;
    /**
     * Number of points per bar series. A series spans sine angles 0 to 180 degrees, one degree per
     * point. The value is also added to the end of the channel graph's x range.
     */
    public final int barPointCount;
    /**
     * Baseline of the bars: every bar starts and ends at y = -100.
     */
    public final int signalFloor;
    /**
     * Guards history, which the polling thread appends to and trims.
     */
    public final Object historyLock = new Object();
    /**
     * Receives every fifth sample and is cleared completely once it holds more than 300.
     */
    public ArrayList history = new ArrayList<>();
    public int sampleCount = 0;
    /**
     * Each pass builds and publishes an update only while this is false.
     */
    public boolean paused = false;
    /**
     * While true, stateUnchanged reports a change so the sleep ends early. onProgressUpdate clears
     * it whenever a best-channel state arrives.
     */
    public boolean dirty = false;
    public boolean networksGraphShown = false;
    /**
     * Label slots excluded from the x extent: 4 for band group 1, 2 otherwise.
     */
    public int barSlots = 4;
    /**
     * Read by bssidColor with equals, so it must be assigned before any series for a BSSID other
     * than the connected one is built.
     */
    public String graphColors;
    public boolean initialized;

    /**
     * Wires the widgets, sets up the meters and paint, starts the gateway pinger, and reads the
     * initial widget states into the cached fields.
     */
    public WifiScanTask(WifiCapabilities wifiStatus, SpeedMeter speedMeter, SpeedMeter latencyMeter, TextProgressBar signalBar, Context context, TextView textView, NetworkGraphView networksGraph, CheckBox networksOnlyOverlapCheck, NetworkGraphView channelsGraph, CheckBox channelsLegendCheck, SeekBar alphaBar, RadioButton channelsLowRadio, RatingBar ratingBar, CheckBox channelsOnlyMyCheck, CheckBox channelsOnlyOverlapCheck, int graphThickness, CheckBox networksOnlyMyCheck, CheckBox legendCheck, SeekBar sensitivityBar, CheckBox useClassicChannelsCheck, CheckBox ignoreExpandedCheck, MainActivity activity, RadioButton channelsMiddleRadio, CheckBox channelsDisableBondedCheck, RadioButton bestChannel24Radio, RadioButton bestChannelBand5Radio, RadioButton bestChannelBand6Radio) {
        this.signalFloor = 100;
        this.barPointCount = 181;
        this.wifiState = wifiStatus;
        this.linkMeter = speedMeter;
        this.latencyMeter = latencyMeter;
        this.signalBar = signalBar;
        this.context = context;
        this.countryLookup = new ChannelAnalyzer(context);
        this.ssidView = textView;
        this.networksGraph = networksGraph;
        this.channelsGraph = channelsGraph;
        this.networksOnlyOverlapCheck = networksOnlyOverlapCheck;
        this.networksOnlyMyCheck = networksOnlyMyCheck;
        this.legendCheck = legendCheck;
        this.channelsLegendCheck = channelsLegendCheck;
        this.channelsOnlyOverlapCheck = channelsOnlyOverlapCheck;
        this.channelsOnlyMyCheck = channelsOnlyMyCheck;
        this.channelsDisableBondedCheck = channelsDisableBondedCheck;
        this.alphaBar = alphaBar;
        this.channelsLowRadio = channelsLowRadio;
        this.channelsMiddleRadio = channelsMiddleRadio;
        this.ratingBar = ratingBar;
        this.graphThickness = graphThickness;
        this.sensitivityBar = sensitivityBar;
        this.useClassicChannelsCheck = useClassicChannelsCheck;
        this.ignoreExpandedCheck = ignoreExpandedCheck;
        this.activity = activity;
        // The details panel and best-channel view wrap layouts from the activity, so the activity
        // must already have its content view inflated.
        this.detailsView = new DetailsPanel(activity.findViewById(R.id.dashboard_details_layout));
        this.bestChannelView = new BestChannelsView(activity.findViewById(R.id.best_channel_layout), new LazyValueSupplier(3, this), new LazyValueSupplier(4, activity));
        this.channelFilterEdit = activity.findViewById(R.id.etFilterNetworkOnChannelsByName);
        this.ssidFilterEdit = activity.findViewById(R.id.etFilterNetworkOnNetworksByName);
        this.channelNumberFilterEdit = activity.findViewById(R.id.etFilterNetworkOnNetworksByChannelNumber);
        this.channelFilterNumber = activity.findViewById(R.id.etFilterNetworkOnChannelsByChannelNumber);
        this.permissionButton = activity.findViewById(R.id.btnGrantPermission);
        this.radio6GHz61 = activity.findViewById(R.id.radioChannels6GHz61);
        this.radio6GHz125 = activity.findViewById(R.id.radioChannels6GHz125);
        this.radio6GHz189 = activity.findViewById(R.id.radioChannels6GHz189);
        this.radio6GHz233 = activity.findViewById(R.id.radioChannels6GHz233);
        CompoundButton bestChannel24GHzButton = activity.findViewById(R.id.radioBestChannel24GHz);
        this.bestChannel5Radio = activity.findViewById(R.id.radioBestChannel5GHz);
        this.bestChannel6Radio = activity.findViewById(R.id.radioBestChannel6GHz);
        Paint paint = new Paint(Paint.LINEAR_TEXT_FLAG);
        this.graphPaint = paint;
        // Legend text is measured with this paint, so it uses the bar graph's text size to match
        // what the graph draws.
        paint.setTextSize(channelsGraph.getGraphViewStyle().textSize);
        this.graphPaint.setTextAlign(Paint.Align.LEFT);
        this.graphPaint.setStyle(Paint.Style.FILL);
        speedMeter.setMeasureUnitType(context.getString(R.string.link_speed));
        // The latency meter's full scale is 300 ms.
        latencyMeter.setMaxSpeed(300);
        latencyMeter.setMeasureUnitPostfix("ms");
        latencyMeter.setMeasureUnitType(context.getString(R.string.apLatency));
        this.gatewayQualityView = activity.findViewById(R.id.tvGatewayQuality);
        this.initialized = true;
        // The pinger starts immediately with no delay, so statistics begin collecting before the
        // first pass.
        this.pingTask = new GatewayPinger(new GatewayPingSource(this.wifiState, 1), new TypeConverter(20));
        this.pingTask.executor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
        this.pingTask.start(0L);
        // Shows the unavailable or measuring text at once rather than leaving the line blank until
        // the first update.
        updateGatewayQuality();
        new Thread(new StartupRunnable(3, this)).start();
        // The three band radios must be assigned before selectedBandGroup runs two lines below; it
        // dereferences them.
        this.bestChannel24Radio = bestChannel24Radio;
        this.bestChannelBand5Radio = bestChannelBand5Radio;
        this.bestChannelBand6Radio = bestChannelBand6Radio;
        this.bandIndex = selectedBandGroup();
        this.range5GhzIndex = selectedRange5Ghz();
        this.range6GhzIndex = selectedRange6Ghz();
        this.channelsOnlyOverlapChecked = channelsOnlyOverlapCheck.isChecked();
        this.channelsOnlyMyChecked = channelsOnlyMyCheck.isChecked();
        this.networksOnlyOverlapChecked = networksOnlyOverlapCheck.isChecked();
        this.networksOnlyMyChecked = networksOnlyMyCheck.isChecked();
        this.barSlots = 4;
        this.barWidth = 45;
        // Band groups 2 and 3 use double-width slots and exclude two slots instead of four,
        // matching the recomputation in onProgressUpdate.
        if (this.bandIndex != 1) {
            this.barSlots = 2;
            this.barWidth = 90;
        }
        // All three visibility flags start true, so the first pass builds every section and
        // publishes mode 0, which draws all of them.
        this.channelGraphShown = true;
        this.bestChannelShown = true;
        this.networksGraphShown = true;
        this.ignoreExpanded = ignoreExpandedCheck.isChecked();
        this.useClassicChannels = useClassicChannelsCheck.isChecked();
        this.sensitivity = sensitivityBar.getProgress();
        useClassicChannelsCheck.setOnCheckedChangeListener(new CheckedListener(1, this));
        this.disableBonded = channelsDisableBondedCheck.isChecked();
        // The three band radios share useClassicChannelsCheck. The 6 GHz radio gets its own listener type,
        // which also receives the Wi-Fi status and activity.
        bestChannel24GHzButton.setOnCheckedChangeListener(new BandRadioListener(this, useClassicChannelsCheck, 0));
        this.bestChannel5Radio.setOnCheckedChangeListener(new BandRadioListener(this, useClassicChannelsCheck, 1));
        this.bestChannel6Radio.setOnCheckedChangeListener(new Ghz6CheckedChangeListener(this, useClassicChannelsCheck, this.wifiState, activity));
    }

    /**
     * Maps the checked 6 GHz sub-range radio to 1, 3, 5 or 7, or 0 when none is checked.
     * doInBackground uses the value to pick the band group 3 label array.
     */
    public final int selectedRange6Ghz() {
        if (this.radio6GHz61.isChecked()) {
            return 1;
        }
        if (this.radio6GHz125.isChecked()) {
            return 3;
        }
        if (this.radio6GHz189.isChecked()) {
            return 5;
        }
        return this.radio6GHz233.isChecked() ? 7 : 0;
    }

    /**
     * Returns 2 or 3 for the 5 GHz or 6 GHz radio, and 1 when the 2.4 GHz radio is checked or none
     * is.
     */
    public final int selectedBandGroup() {
        if (!this.bestChannel24Radio.isChecked()) {
            if (this.bestChannelBand5Radio.isChecked()) {
                return 2;
            }
            if (this.bestChannelBand6Radio.isChecked()) {
                return 3;
            }
        }
        return 1;
    }

    /**
     * Returns 1 for 5 GHz, 2 for 6 GHz and 0 otherwise. This choice drives the best-channel band
     * and is snapshotted to detect changes during sleep.
     */
    public final int selectedBandIndex() {
        return this.bestChannel5Radio.isChecked() ? 1 : this.bestChannel6Radio.isChecked() ? 2 : 0;
    }

    /**
     * Returns 0 for channelsLowRadio, 1 for channelsMiddleRadio and 2 when neither is checked. In band group 2
     * this picks among three label arrays.
     */
    public final int selectedRange5Ghz() {
        return this.channelsLowRadio.isChecked() ? 0 : this.channelsMiddleRadio.isChecked() ? 1 : 2;
    }

    /**
     * Overwrites the signal level of every entry whose BSSID equals str with the live RSSI, so the
     * connected network shows its current strength rather than its scan-time level. The list is
     * re-sorted by WifiChannelInfo's natural order only if a value changed. An RSSI of 0 is
     * treated as "no reading" and leaves the list untouched.
     */
    public static void updateSignalLevels(ArrayList networks, String bssid, int rssi) {
        if (networks == null || networks.isEmpty() || rssi == 0) {
            return;
        }
        boolean changed = false;
        Iterator it = networks.iterator();
        while (it.hasNext()) {
            WifiChannelInfo wifiChannelInfo = (WifiChannelInfo) it.next();
            if (bssid.equals(wifiChannelInfo.bssid) && wifiChannelInfo.signalLevel != rssi) {
                wifiChannelInfo.signalLevel = rssi;
                changed = true;
            }
        }
        if (changed) {
            Collections.sort(networks);
        }
    }

    /**
     * Returns true only when every cached setting and visibility flag still equals the live widget
     * state and dirty is false. The sleep loop uses it to wake early after a user change.
     */
    public final boolean stateUnchanged() {
        return this.bandIndex == selectedBandGroup() && this.channelsOnlyMyChecked == this.channelsOnlyMyCheck.isChecked() && this.channelsOnlyOverlapChecked == this.channelsOnlyOverlapCheck.isChecked() && this.range5GhzIndex == selectedRange5Ghz() && this.channelGraphShown == this.channelsGraph.isShown() && this.networksGraphShown == this.networksGraph.isShown() && this.bestChannelShown == this.bestChannelView.root.isShown() && !this.dirty && this.range6GhzIndex == selectedRange6Ghz();
    }

    @Override
    public final Object doInBackground() {
        // Filled on the first call only, so repeated calls do not append duplicate groups.
        if (this.channelGroups.isEmpty()) {
            this.channelGroups.add(Arrays.asList(CHANNELS_6GHZ_1));
            this.channelGroups.add(Arrays.asList(CHANNELS_6GHZ_2));
            this.channelGroups.add(Arrays.asList(CHANNELS_6GHZ_3));
            this.channelGroups.add(Arrays.asList(CHANNELS_6GHZ_4));
        }
        int i = 0;
        while (!this.stopped) {
            synchronized (historyLock) {
                // Clearing everything once the size passes 300 bounds memory. With one entry added
                // every fifth pass, the list covers up to about 1500 passes before it resets.
                int size = this.history.size();
                if (size > 300) {
                    synchronized (historyLock) {
                        this.history.clear();
                    }
                }
            }
            ScanSample scanSample = new ScanSample();
            // The timestamp uses the default locale's digits.
            scanSample.setTimestamp(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            // The reported SSID can be wrapped in double quotes, which are stripped here.
            scanSample.setSsid(this.wifiState.getSsid().replace("\"", ""));
            scanSample.setBssid(this.wifiState.getBssid());
            WifiChannelInfo connectedNetwork;
            String capabilities;
            // Capabilities come from the cached scan entry whose BSSID matches the connected one.
            // Without Wi-Fi or a match the value is "N/A".
            if (this.wifiState.isWifiAvailable() && (connectedNetwork = this.wifiState.getNetworkCache().findByBssid(this.wifiState.getBssid())) != null) {
                capabilities = connectedNetwork.capabilities;
            } else {
                capabilities = "N/A";
            }
            scanSample.setCapabilities(capabilities);
            scanSample.setChannel(this.wifiState.getChannel());
            scanSample.setFrequency(this.wifiState.getFrequency());
            scanSample.setIpAddress(this.wifiState.getIpAddress());
            scanSample.setMacAddress(this.wifiState.getMacAddress());
            scanSample.setApIpAddress(this.wifiState.getApIpAddress());
            String dns1 = "N/A";
            if (this.wifiState.isWifiAvailable()) {
                // DNS, DHCP server and lease each read getDhcpInfo separately. Each falls back to
                // "N/A" (or 0 for the lease) when Wi-Fi is unavailable or no DHCP info is
                // returned.
                DhcpInfo dhcpInfo = this.wifiState.wifiManager.getDhcpInfo();
                if (dhcpInfo != null) {
                    dns1 = Formatter.formatIpAddress(dhcpInfo.dns1);
                }
            }
            scanSample.setDns1(dns1);
            String dns2 = "N/A";
            if (this.wifiState.isWifiAvailable()) {
                DhcpInfo dhcpInfo = this.wifiState.wifiManager.getDhcpInfo();
                if (dhcpInfo != null) {
                    dns2 = Formatter.formatIpAddress(dhcpInfo.dns2);
                }
            }
            scanSample.setDns2(dns2);
            String str = "N/A";
            if (this.wifiState.isWifiAvailable()) {
                DhcpInfo dhcpInfo = this.wifiState.wifiManager.getDhcpInfo();
                if (dhcpInfo != null) {
                    str = Formatter.formatIpAddress(dhcpInfo.serverAddress);
                }
            }
            scanSample.setDhcpServer(str);
            scanSample.setNetmask(this.wifiState.getNetmask());
            int leaseDuration;
            DhcpInfo leaseInfo;
            if (this.wifiState.isWifiAvailable() && (leaseInfo = this.wifiState.wifiManager.getDhcpInfo()) != null) {
                leaseDuration = leaseInfo.leaseDuration;
            } else {
                leaseDuration = 0;
            }
            // The lease is in seconds and integer division already truncates to whole minutes, so
            // 119 seconds becomes 1 minute.
            scanSample.setLeaseMinutes(Math.round(leaseDuration / 60));
            int width;
            WifiChannelInfo widthNetwork;
            if (this.wifiState.isWifiAvailable() && (widthNetwork = this.wifiState.getNetworkCache().findByBssid(this.wifiState.getBssid())) != null) {
                width = widthNetwork.width;
            } else {
                width = 0;
            }
            scanSample.setChannelWidth(width);
            scanSample.setLinkSpeed(this.wifiState.getLinkSpeed());
            scanSample.setLatency(this.pingTask.getLatency());
            PingStats c2 = this.pingTask.getStats();
            // Packet loss and jitter are recorded only after at least 10 ping samples. A missing
            // jitter is stored as -1.
            if (c2.samples >= 10) {
                scanSample.setPacketLoss(c2.packetLossPercent());
                Integer num = c2.jitter;
                scanSample.setJitter(num == null ? -1 : num.intValue());
            }
            scanSample.setDeviceInfo(this.wifiState.deviceInfo);
            String securityType = "N/A";
            String str2;
            WifiChannelInfo securityNetwork;
            if (this.wifiState.isWifiAvailable() && (securityNetwork = this.wifiState.getNetworkCache().findByBssid(this.wifiState.getBssid())) != null) {
                str2 = securityNetwork.capabilities;
            } else {
                str2 = "N/A";
            }
            // WPA3 markers are tested first, so a capability string that also contains "WPA2" is
            // classed as WPA3. WPA2 is tested before WPA because every "WPA2" string contains
            // "WPA". "[WPA2-PSK-CCMP][ESS]" gives WPA2, a string with no known marker gives OPEN,
            // and "N/A" stays N/A.
            if (!str2.contains("WPA3") && !str2.contains("RSN-SAE") && !str2.contains("RSN-EAP")) {
                if (str2.contains("WPA2")) {
                    securityType = "WPA2";
                } else if (str2.contains("WPA")) {
                    securityType = "WPA";
                } else if (str2.contains("WEP")) {
                    securityType = "WEP";
                } else if (!str2.contains("N/A")) {
                    securityType = "OPEN";
                }
            } else {
                securityType = "WPA3";
            }
            // Secured is true for WPA, WPA2 and WPA3, and false for WEP, OPEN and N/A.
            scanSample.setSecured(securityType.contains("WPA"));
            List<ScanResult> list = null;
            WifiManager wifiManager = this.wifiState.wifiManager;
            if (wifiManager != null) {
                try {
                    // getScanResults can throw SecurityException without the needed permission.
                    // The list then stays null and the network count is 0.
                    list = wifiManager.getScanResults();
                } catch (SecurityException e2) {
                    e2.printStackTrace();
                }
            }
            scanSample.setNetworkCount(list != null ? list.size() : 0);
            if (this.manufacturerDb == null) {
                this.manufacturerDb = new OuiDatabase(this.context);
                this.manufacturerDb.open();
            }
            OuiDatabase ouiDatabase = this.manufacturerDb;
            String prefix = "N/A (Ethernet mode)";
            if (this.wifiState.isWifiAvailable()) {
                String bssid = this.wifiState.getBssid();
                // The vendor key is the first three octets of the BSSID, upper-cased and
                // dash-separated: "aa:bb:cc:dd:ee:ff" becomes "AA-BB-CC".
                prefix = bssid.substring(0, Math.min(bssid.length(), 8)).toUpperCase().replace(":", "-");
            }
            String vendor = ouiDatabase.lookupVendor(prefix);
            this.manufacturerDb.close();
            scanSample.setVendor(vendor);
            int i2 = this.wifiState.getRssi();
            // Maps RSSI to a 0–100 percentage. -95 dBm or weaker gives 0, -50 or stronger gives
            // 100, and values in between scale linearly: -70 gives (−70+100)×2 = 60, which becomes
            // a 3.0 rating.
            int i3 = i2 <= -95 ? 0 : i2 >= -50 ? 100 : (i2 + 100) * 2;
            // An RSSI of exactly 0 means no reading, so the percentage is forced to 0 rather than
            // 100.
            if (i2 == 0) {
                i3 = 0;
            }
            scanSample.setRssi(i2);
            scanSample.setSignalRating(i3 / 20.0f);
            scanSample.set5GhzSupported(this.wifiState.is5GhzSupported());
            // Max and current Rx/Tx speeds, auto-wakeup, 802.11ac/ax support and the Wi-Fi
            // standard need API 30. On older versions they keep their defaults.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                scanSample.set6GhzSupported(this.wifiState.is6GhzSupported());
                scanSample.setAutoWakeupEnabled(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? this.wifiState.wifiManager.isAutoWakeupEnabled() : false);
                WifiInfo connectionInfo = this.wifiState.wifiManager.getConnectionInfo();
                scanSample.setMaxRxLinkSpeed(Build.VERSION.SDK_INT < 30 || connectionInfo == null || connectionInfo.getMaxSupportedRxLinkSpeedMbps() <= 0 ? 0 : connectionInfo.getMaxSupportedRxLinkSpeedMbps());
                scanSample.setMaxTxLinkSpeed(this.wifiState.getMaxTxLinkSpeed());
                WifiInfo connectionInfo2 = this.wifiState.wifiManager.getConnectionInfo();
                scanSample.setRxLinkSpeed(Build.VERSION.SDK_INT < 30 || connectionInfo2 == null || connectionInfo2.getRxLinkSpeedMbps() <= 0 ? 0 : connectionInfo2.getRxLinkSpeedMbps());
                scanSample.setTxLinkSpeed(this.wifiState.getTxLinkSpeed());
                // Raises each maximum to the current speed when the reported maximum is lower, so
                // the details never show a maximum below the current rate.
                if (scanSample.getMaxRxLinkSpeed() < scanSample.getRxLinkSpeed()) {
                    scanSample.setMaxRxLinkSpeed(scanSample.getRxLinkSpeed());
                }
                if (scanSample.getMaxTxLinkSpeed() < scanSample.getTxLinkSpeed()) {
                    scanSample.setMaxTxLinkSpeed(scanSample.getTxLinkSpeed());
                }
                scanSample.setWifiAcSupported(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? WifiStandardCompat.isWifiAcSupported(this.wifiState.wifiManager) : false);
                scanSample.setWifiAxSupported(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? WifiStandardCompat.isWifiAxSupported(this.wifiState.wifiManager) : false);
                WifiChannelInfo a2 = this.wifiState.isWifiAvailable() ? this.wifiState.getNetworkCache().findByBssid(this.wifiState.getBssid()) : null;
                // Standard code 8 is named only from API 33 on. Any other unmatched code, or no
                // cached entry for the connected BSSID, gives "N/A".
                scanSample.setWifiStandard(a2 == null ? "N/A" : a2.wifiStandard == ScanResult.WIFI_STANDARD_LEGACY ? "Legacy" : a2.wifiStandard == ScanResult.WIFI_STANDARD_11N ? "802.11n/WiFi 4" : a2.wifiStandard == ScanResult.WIFI_STANDARD_11AC ? "802.11ac/WiFi 5" : a2.wifiStandard == ScanResult.WIFI_STANDARD_11AX ? "802.11ax/WiFi 6" : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && a2.wifiStandard == ScanResult.WIFI_STANDARD_11BE) ? "802.11be/WiFi 7" : "N/A");
            }
            scanSample.setRttSupported(this.wifiState.wifiManager.isDeviceToApRttSupported());
            boolean enhancedPowerReportingSupported;
            try {
                // This query can throw SecurityException, which is treated as "not supported".
                enhancedPowerReportingSupported = this.wifiState.wifiManager.isEnhancedPowerReportingSupported();
            } catch (SecurityException e) {
                e.printStackTrace();
                enhancedPowerReportingSupported = false;
            }
            scanSample.setEnhancedPowerReportingSupported(enhancedPowerReportingSupported);
            scanSample.setP2pSupported(this.wifiState.wifiManager.isP2pSupported());
            scanSample.setPnoSupported(this.wifiState.wifiManager.isPreferredNetworkOffloadSupported());
            scanSample.setTdlsSupported(this.wifiState.wifiManager.isTdlsSupported());
            // Dual-band simultaneous support is queried only from API 34; earlier versions report
            // false.
            scanSample.setDualBandSupported(Build.VERSION.SDK_INT >= 34 ? this.wifiState.wifiManager.isDualBandSimultaneousSupported() : false);
            if (this.wifiState.isConnected()) {
                scanSample.setConnected();
            }
            // Published before the history add, so lastResult is always at least as new as the
            // newest history entry.
            this.lastResult = scanSample;
            // Only passes 0, 5, 10 and so on reach history, thinning it to one sample in five.
            if (this.sampleCount % 5 == 0) {
                synchronized (this.historyLock) {
                    this.history.add(scanSample);
                }
            }
            this.sampleCount++;
            // Snapshot of the cached settings at publish time. The sleep loop compares against it
            // to see whether onProgressUpdate changed anything meanwhile.
            int i4 = this.bandIndex;
            int i5 = this.range5GhzIndex;
            int i6 = this.range6GhzIndex;
            boolean z = this.channelsOnlyMyChecked;
            boolean z2 = this.channelsOnlyOverlapChecked;
            boolean z3 = this.channelGraphShown;
            boolean z4 = this.networksGraphShown;
            boolean z5 = this.bestChannelShown;
            boolean z6 = this.networksOnlyMyChecked;
            boolean z7 = this.networksOnlyOverlapChecked;
            boolean z8 = this.disableBonded;
            int selectedBandIndex = selectedBandIndex();
            if (!this.paused) {
                ScanUpdate scanUpdate = new ScanUpdate();
                scanUpdate.channelSeries = new ArrayList();
                scanUpdate.historySeries = new ArrayList();
                scanUpdate.longestName = "";
                // mode starts at 1. Each built section overwrites it: 3 for bars, then 2 for
                // history, then 4 for best channels, and 0 when all three are built. When two
                // sections are visible, only the later one's mode survives, and onProgressUpdate
                // draws only that one.
                scanUpdate.mode = 1;
                scanUpdate.sample = scanSample;
                String[] strArr = CHANNELS_2_4GHZ;
                int i7 = this.range5GhzIndex;
                int i8 = this.bandIndex;
                int i9 = this.range6GhzIndex;
                String[] strArr2 = strArr;
                // Group 1 keeps the 2.4 GHz labels. Group 2 chooses by range5GhzIndex and group 3 by
                // range6GhzIndex. In group 3 with range6GhzIndex 0 no 6 GHz array is picked, so the
                // 2.4 GHz labels remain.
                if (i8 != 1) {
                    if (i8 == 2) {
                        strArr2 = i7 == 0 ? LABELS_5GHZ_LOW : i7 == 1 ? LABELS_5GHZ_MIDDLE : LABELS_5GHZ_HIGH;
                    } else if (i8 == 3) {
                        if (i9 == 1) {
                            strArr2 = LABELS_6GHZ_1;
                        } else if (i9 == 3) {
                            strArr2 = LABELS_6GHZ_2;
                        } else if (i9 == 5) {
                            strArr2 = LABELS_6GHZ_3;
                        } else if (i9 == 7) {
                            strArr2 = LABELS_6GHZ_4;
                        }
                    }
                }
                scanUpdate.channelLabels = strArr2;
                if (z3) {
                    scanUpdate.mode = 3;
                    String b2 = this.wifiState.getBssid();
                    // channelsOnlyOverlapChecked decides whether filterNetworks reads fresh scan results
                    // or the network cache.
                    ArrayList filterNetworks = filterNetworks(this.channelsOnlyOverlapChecked, this.ssidFilter, this.channelFilterEdit.getText().toString(), this.channelFilterNumber.getText().toString());
                    updateSignalLevels(filterNetworks, b2, this.wifiState.getRssi());
                    // If several entries share the connected BSSID, the last one becomes
                    // currentNetwork.
                    Iterator it = filterNetworks.iterator();
                    while (it.hasNext()) {
                        WifiChannelInfo wifiChannelInfo = (WifiChannelInfo) it.next();
                        if (wifiChannelInfo.bssid.equals(b2)) {
                            scanUpdate.currentNetwork = wifiChannelInfo;
                        }
                    }
                    boolean onlyConnected = this.channelsOnlyMyChecked;
                    boolean widthChecked = this.channelsOnlyOverlapChecked;
                    int currentBarWidth = this.barWidth;
                    int floor = this.signalFloor;
                    boolean narrowOnly = this.disableBonded;
                    int bandGroup = this.bandIndex;
                    ArrayList channelSeries = new ArrayList();
                    for (int i10 = 0; i10 < filterNetworks.size(); i10++) {
                        WifiChannelInfo wifiChannelInfo = (WifiChannelInfo) filterNetworks.get(i10);
                        ChannelSpan channelRange = getChannelRange(wifiChannelInfo, narrowOnly);
                        // Scan levels are negative dBm, so negating gives a positive height: -60
                        // becomes 60. buildSeries turns it back into a peak at -60.
                        int level = wifiChannelInfo.signalLevel * (-1);
                        int iChannelOf = wifiChannelInfo.channelOf(wifiChannelInfo.frequency);
                        // With channelsOnlyMyCheck on and channelsOnlyOverlapCheck off, every network except the
                        // connected BSSID is skipped.
                        if (onlyConnected && !widthChecked) {
                            if (!this.wifiState.getBssid().equals(wifiChannelInfo.bssid)) {
                                continue;
                            }
                        }
                        GraphSeries series = null;
                        // Group 1 draws only networks below 3000 MHz and positions them by raw
                        // channel number, so channel 6 starts at x = 6 × barWidth.
                        if (bandGroup == 1 && wifiChannelInfo.frequency < 4000) {
                            if (((WifiChannelInfo) filterNetworks.get(i10)).frequency < 3000) {
                                series = buildSeries(floor, level, iChannelOf, currentBarWidth, wifiChannelInfo, channelRange);
                            }
                        } else if (bandGroup == 2 && wifiChannelInfo.frequency > 4000 && wifiChannelInfo.frequency < 5925) {
                            int index = Arrays.asList(strArr2).indexOf(Integer.toString(iChannelOf));
                            if (index > -1) {
                                series = buildSeries(floor, level, index, currentBarWidth, wifiChannelInfo, channelRange);
                            }
                        } else if (bandGroup == 3 && wifiChannelInfo.frequency >= 5925) {
                            int index = Arrays.asList(strArr2).indexOf(Integer.toString(iChannelOf));
                            if (index > -1) {
                                series = buildSeries(floor, level, index, currentBarWidth, wifiChannelInfo, channelRange);
                            }
                        }
                        if (series != null) {
                            channelSeries.add(series);
                        }
                    }
                    // The longest label sets the legend width in onProgressUpdate.
                    String longest = longestName(channelSeries);
                    scanUpdate.channelSeries = channelSeries;
                    scanUpdate.longestName = longest;
                }
                if (z4) {
                    scanUpdate.mode = 2;
                    String b3 = this.wifiState.getBssid();
                    // When background drawing is on and the legend is off, the history chart keeps
                    // only the connected BSSID. networksOnlyOverlapChecked is also passed as the flag that
                    // selects fresh scan results.
                    ArrayList filterNetworks2 = (z6 && !z7) ? filterNetworks(z7, Collections.singletonList(this.wifiState.getBssid()), this.ssidFilterEdit.getText().toString(), this.channelNumberFilterEdit.getText().toString()) : filterNetworks(z7, this.ssidFilter, this.ssidFilterEdit.getText().toString(), this.channelNumberFilterEdit.getText().toString());
                    updateSignalLevels(filterNetworks2, b3, this.wifiState.getRssi());
                    for (int i10 = 0; i10 < filterNetworks2.size(); i10++) {
                        WifiChannelInfo wifiChannelInfo2 = (WifiChannelInfo) filterNetworks2.get(i10);
                        if (wifiChannelInfo2.bssid.equals(b3)) {
                            scanUpdate.currentNetwork = wifiChannelInfo2;
                        }
                        // Series are matched by BSSID key. An existing series receives a point at
                        // x = seriesCounter and the current level.
                        Iterator it2 = this.networkSeries.iterator();
                        boolean z9 = false;
                        while (true) {
                            if (!it2.hasNext()) {
                                break;
                            }
                            GraphSeries graphSeries = (GraphSeries) it2.next();
                            if (graphSeries.key.equals(wifiChannelInfo2.bssid)) {
                                graphSeries.appendData(new Coordinates(this.seriesCounter, wifiChannelInfo2.signalLevel), this.timeFrame);
                                z9 = true;
                                break;
                            }
                        }
                        if (!z9) {
                            ArrayList arrayList = this.networkSeries;
                            int i11 = this.seriesCounter;
                            // A network seen for the first time gets a new one-point series. The
                            // connected BSSID also gets a highlight in its own colour.
                            SeriesStyle menuItem2 = new SeriesStyle();
                            menuItem2.color = bssidColor(wifiChannelInfo2.bssid);
                            menuItem2.thickness = this.graphThickness;
                            // An empty SSID is shown as the hidden-SSID text between angle
                            // brackets.
                            String string = wifiChannelInfo2.ssid.isEmpty() ? "<" + this.context.getString(R.string.ssid_is_hidden) + ">" : wifiChannelInfo2.ssid;
                            String str3 = wifiChannelInfo2.bssid;
                            // Keeps the last eight characters of the BSSID: "aa:bb:cc:dd:ee:ff"
                            // becomes "dd:ee:ff".
                            String substring = str3.substring(Math.max(0, str3.length() - 8));
                            String formatNetworkLabel = formatNetworkLabel(wifiChannelInfo2.channelOf(wifiChannelInfo2.frequency), string, wifiChannelInfo2.frequency >= 5925, wifiChannelInfo2.wifiStandard, substring);
                            Coordinates[] coordinatesArr = new Coordinates[1];
                            coordinatesArr[0] = new Coordinates(i11, wifiChannelInfo2.signalLevel);
                            GraphSeries graphSeries2 = new GraphSeries(formatNetworkLabel, menuItem2, coordinatesArr, wifiChannelInfo2.bssid);
                            String str4 = graphSeries2.key;
                            if (this.wifiState.getBssid().equals(str4)) {
                                graphSeries2.highlightColor = menuItem2.color;
                            }
                            arrayList.add(graphSeries2);
                        }
                    }
                    // Drops every series whose BSSID is absent from this pass's list. A network
                    // that vanishes loses its history, and if it reappears it starts from a single
                    // point.
                    Iterator seriesIterator = this.networkSeries.iterator();
                    while (seriesIterator.hasNext()) {
                        GraphSeries graphSeries3 = (GraphSeries) seriesIterator.next();
                        boolean z10 = false;
                        for (int i12 = 0; i12 < filterNetworks2.size() && !z10; i12++) {
                            if (graphSeries3.key.equals(((WifiChannelInfo) filterNetworks2.get(i12)).bssid)) {
                                z10 = true;
                            }
                        }
                        if (!z10) {
                            seriesIterator.remove();
                        }
                    }
                    String longestName = longestName(this.networkSeries);
                    // The update carries a copy of the networkSeries list, which later passes
                    // continue to modify while the UI thread draws this one.
                    scanUpdate.historySeries = new ArrayList(this.networkSeries);
                    scanUpdate.longestName = longestName;
                }
                if (z5) {
                    scanUpdate.mode = 4;
                    boolean z11 = this.ignoreExpanded;
                    int i13 = this.sensitivity;
                    int selectedBandIndex2 = selectedBandIndex();
                    // Best-channel band: index 1 is 5 GHz, index 2 is 6 GHz, and anything else is
                    // 2.4 GHz.
                    WifiBand wifiBand = selectedBandIndex2 == 1 ? WifiBand.GHZ_5 : selectedBandIndex2 == 2 ? WifiBand.GHZ_6 : WifiBand.GHZ_2_4;
                    ArrayList arrayList2 = new ArrayList();
                    Iterator it3 = this.wifiState.getNetworkCache().networks.iterator();
                    while (it3.hasNext()) {
                        arrayList2.add(AccessPoint.from((WifiChannelInfo) it3.next()));
                    }
                    // Identifies the connected network. The loop below looks for its access point
                    // by case-insensitive BSSID match.
                    ChannelKey channelKey = new ChannelKey(this.wifiState.getBssid(), this.wifiState.getSsid().replace("\"", ""), this.wifiState.getChannel());
                    Iterator it4 = arrayList2.iterator();
                    AccessPoint accessPoint = null;
                    while (true) {
                        if (!it4.hasNext()) {
                            break;
                        }
                        AccessPoint accessPoint2 = (AccessPoint) it4.next();
                        if (accessPoint2.bssid.equalsIgnoreCase(channelKey.bssid)) {
                            accessPoint = accessPoint2;
                            break;
                        }
                    }
                    ChannelAnalysis a3 = this.countryLookup.analyze(channelKey.bssid);
                    MultiTypeHolder multiTypeHolder = this.rssiCache;
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    ArrayList recentAccessPoints;
                    // keeps each access point's recent peak signal for 30 seconds
                    synchronized (multiTypeHolder) {
                        // Entries with a blank BSSID bypass the peak cache and are appended
                        // unchanged after the cached snapshot.
                        ArrayList blankBssids = new ArrayList();
                        ArrayList namedBssids = new ArrayList();
                        for (int i14 = 0; i14 < arrayList2.size(); i14++) {
                            Object o = arrayList2.get(i14);
                            if (StringsKt.isBlank(((AccessPoint) o).bssid)) {
                                blankBssids.add(o);
                            } else {
                                namedBssids.add(o);
                            }
                        }
                        for (int i14 = 0; i14 < namedBssids.size(); i14++) {
                            AccessPoint accessPoint3 = (AccessPoint) namedBssids.get(i14);
                            // Keys are lower-cased, so BSSIDs that differ only in case share one
                            // entry.
                            String key = accessPoint3.bssid.toLowerCase(Locale.ROOT);
                            HashMap entries = (HashMap) multiTypeHolder.value;
                            CachedAccessPoint cached = (CachedAccessPoint) entries.get(key);
                            // A stored peak survives only while it is stronger than the current
                            // reading and younger than 30000 ms. With a peak of -50 and a reading
                            // of -70 ten seconds later, -50 is kept. At 31 seconds, or when a
                            // reading of -50 or stronger arrives, the current reading becomes the
                            // new peak.
                            if (cached != null && (cached.peakSignal <= accessPoint3.signal || elapsedRealtime - cached.peakTime > 30000L)) {
                                cached = null;
                            }
                            CachedAccessPoint updated;
                            if (cached != null) {
                                updated = new CachedAccessPoint(accessPoint3, elapsedRealtime, cached.peakSignal, cached.peakTime);
                            } else {
                                updated = new CachedAccessPoint(accessPoint3, elapsedRealtime, accessPoint3.signal, elapsedRealtime);
                            }
                            entries.put(key, updated);
                        }
                        recentAccessPoints = (ArrayList) CollectionsKt.plus((Collection) multiTypeHolder.snapshot(elapsedRealtime), (Iterable) blankBssids);
                    }
                    // The signal cut-off comes from sensitivity: a progress of 60 ignores access
                    // points weaker than -90 dBm.
                    int[] countOverlaps = ChannelCounts.countOverlaps(wifiBand, recentAccessPoints, channelKey, z11, -(i13 + 30));
                    // The previous best channel is passed on only when the band has not changed
                    // since it was computed.
                    Integer num2 = wifiBand == this.lastBand ? this.lastChannel : null;
                    // Without a matching connected access point, the ranking gets no key, no width
                    // and channel 0. In both branches it is told whether any networks were seen at
                    // all.
                    BestChannelsState t2 = accessPoint == null ? ChannelPoints.computeBestChannels(wifiBand, countOverlaps, null, null, 0, this.useClassicChannels, !arrayList2.isEmpty(), a3, num2) : ChannelPoints.computeBestChannels(wifiBand, countOverlaps, channelKey, accessPoint.width, accessPoint.channel, this.useClassicChannels, !arrayList2.isEmpty(), a3, num2);
                    ChannelScore bestScore = (ChannelScore) CollectionsKt.firstOrNull((List) t2.scores);
                    // An empty score list leaves lastChannel and lastBand as they were.
                    if (bestScore != null) {
                        this.lastChannel = bestScore.channel;
                        this.lastBand = wifiBand;
                    }
                    scanUpdate.bestChannels = t2;
                }
                // i counts passes that built at least one section, and only those passes request
                // scans.
                if (z3 || z4 || z5) {
                    i++;
                    MainActivity mainActivity = this.activity;
                    boolean r = this.wifiState.isScanThrottleEnabled();
                    // Below API 29 throttling is assumed on. API 29 reads the global setting,
                    // which defaults to on. API 30 and later use the status object's own check.
                    if (Build.VERSION.SDK_INT >= 29) {
                        boolean z13 = Settings.Global.getInt(mainActivity.getContentResolver(), "wifi_scan_throttle_enabled", 1) == 1;
                        if (Build.VERSION.SDK_INT < 30) {
                            r = z13;
                        }
                    } else {
                        r = true;
                    }
                    // with throttling only a few scans per cycle are requested
                    if (!r) {
                        this.wifiState.startScan();
                    } else {
                        // When throttled, scans are requested on passes 1, 4, 12 and 20. Once i
                        // passes 23 it resets to 0, so the pattern repeats every 24 counted
                        // passes.
                        if (i == 1 || i == 4 || i == 12 || i == 20) {
                            this.wifiState.startScan();
                        }
                        if (i > 23) {
                            i = 0;
                        }
                    }
                }
                if (z3 && z4 && z5) {
                    scanUpdate.mode = 0;
                }
                // Hands the update to onProgressUpdate on the UI thread.
                publishProgress(new ScanUpdate[]{scanUpdate});
            }
            // Sleeps in up to ten slices of a tenth of scanIntervalMs (100 ms by default). It
            // leaves early when channelsOnlyMyChecked changes, when any cached value differs from the
            // snapshot taken before publishing, or when stateUnchanged sees a live widget change.
            for (int i16 = 0; i16 < 10 && z == this.channelsOnlyMyChecked; i16++) {
                if (i4 != this.bandIndex || z2 != this.channelsOnlyOverlapChecked || i5 != this.range5GhzIndex || z3 != this.channelGraphShown || z4 != this.networksGraphShown || z5 != this.bestChannelShown || z6 != this.networksOnlyMyChecked || z7 != this.networksOnlyOverlapChecked || z8 != this.disableBonded || i6 != this.range6GhzIndex || selectedBandIndex != selectedBandIndex()) {
                    break;
                }
                try {
                    Thread.sleep(this.scanIntervalMs / 10);
                    if (!stateUnchanged()) {
                        break;
                    }
                } catch (InterruptedException e3) {
                    // An interrupt is logged and the slice loop continues. It neither stops the
                    // task nor ends the sleep early.
                    e3.printStackTrace();
                }
            }
        }
        this.pingTask.stop();
        return null;
    }

    @Override
    public final void onProgressUpdate(Object[] os) {
        ScanUpdate[] scanUpdateArr = (ScanUpdate[]) os;
        UnknownValue unknownValue = UnknownValue.INSTANCE;
        NotApplicableValue notApplicableValue = NotApplicableValue.INSTANCE;

        ScanUpdate scanUpdate = scanUpdateArr[0];
        // An update without a sample changes nothing, not even the visibility flags refreshed at
        // the end.
        if (scanUpdate == null) {
            return;
        }
        ScanSample scanSample = scanUpdate.sample;
        if (scanSample == null) {
            return;
        }
        if (this.wifiState.isConnected()) {
            if (MainActivity.ensureLocationPermission(this.activity, false, 1) && MainActivity.isLocationEnabled(this.activity)) {
                // The permission button is hidden only when location permission is held and
                // location is enabled.
                this.permissionButton.setVisibility(View.GONE);
            } else {
                this.permissionButton.setVisibility(View.VISIBLE);
            }
            TextProgressBar textProgressBar = this.signalBar;
            Context context = this.context;
            // Connection details, signal bar and rating are refreshed only while the link-speed
            // meter is on screen.
            if (this.linkMeter.isShown()) {
                TextView textView = this.ssidView;
                StringBuilder sb = new StringBuilder();
                sb.append(context.getString(R.string.network_ssid));
                sb.append(" ");
                sb.append(NetworkNames.getDisplayName(context, scanSample.getBssid(), scanSample.getSsid()));
                textView.setText(sb.toString());
                int sdk = Build.VERSION.SDK_INT;
                Boolean bool;
                // bool means "scan throttling is disabled". It is null below API 29, where the
                // entry shows as not applicable.
                if (sdk >= 29) {
                    boolean throttleEnabled = this.wifiState.isScanThrottleEnabled();
                    boolean globalThrottle = Settings.Global.getInt(this.activity.getContentResolver(), "wifi_scan_throttle_enabled", 1) == 1;
                    bool = !(sdk >= 30 ? throttleEnabled : globalThrottle);
                } else {
                    bool = null;
                }
                DetailsPanel detailsPanel = this.detailsView;
                WifiInfo connectionInfo;
                boolean hiddenSsid;
                if (this.wifiState.isWifiAvailable() && (connectionInfo = this.wifiState.wifiManager.getConnectionInfo()) != null) {
                    hiddenSsid = connectionInfo.getHiddenSSID();
                } else {
                    hiddenSsid = false;
                }
                String string = context.getString(R.string.minute);
                // Base entries come first. The connection-specific map is then merged over them
                // with putAll, so a key in both keeps its base position but takes the newer value.
                Map a2 = DetailsFormatter.buildBaseEntries(scanSample, sdk, true);
                String mac = scanSample.getMacAddress();
                Object obj2;
                if (sdk >= 29) {
                    obj2 = bool != null ? new BooleanValue(bool) : unknownValue;
                } else {
                    obj2 = notApplicableValue;
                }
                Map E2 = MapsKt.mapOf(new Pair(WifiInfoKey.BSSID, DetailsFormatter.toInfoValue(scanSample.getBssid())), new Pair(WifiInfoKey.IP, DetailsFormatter.toInfoValue(scanSample.getIpAddress())), new Pair(WifiInfoKey.MAC, (mac == null || mac.length() == 0) ? notApplicableValue : DetailsFormatter.toInfoValue(scanSample.getMacAddress())), new Pair(WifiInfoKey.HIDDEN_SSID, new BooleanValue(hiddenSsid)), new Pair(WifiInfoKey.FREQUENCY, new TextValue(scanSample.getFrequency() + " MHz")), new Pair(WifiInfoKey.CHANNEL, new TextValue(String.valueOf(scanSample.getChannel()))), new Pair(WifiInfoKey.CHANNEL_WIDTH, new TextValue(scanSample.getChannelWidth() + " MHz")), new Pair(WifiInfoKey.WIFI_PROTOCOL, sdk >= 30 ? DetailsFormatter.toInfoValue(scanSample.getWifiStandard()) : notApplicableValue), new Pair(WifiInfoKey.MAX_LINK_SPEED, sdk >= 30 ? new TextValue(scanSample.getMaxRxLinkSpeed() + "/" + scanSample.getMaxTxLinkSpeed() + " Mbps") : notApplicableValue), new Pair(WifiInfoKey.SCAN_THROTTLING_DISABLED, obj2), new Pair(WifiInfoKey.AP_IP, DetailsFormatter.toInfoValue(scanSample.getApIpAddress())), new Pair(WifiInfoKey.AP_CAPABILITIES, DetailsFormatter.toInfoValue(scanSample.getCapabilities())), new Pair(WifiInfoKey.AP_VENDOR, DetailsFormatter.toInfoValue(scanSample.getVendor())), new Pair(WifiInfoKey.DHCP_SERVER, DetailsFormatter.toInfoValue(scanSample.getDhcpServer())), new Pair(WifiInfoKey.DHCP_NETMASK, DetailsFormatter.toInfoValue(scanSample.getNetmask())), new Pair(WifiInfoKey.DHCP_DNS1, DetailsFormatter.toInfoValue(scanSample.getDns1())), new Pair(WifiInfoKey.DHCP_DNS2, DetailsFormatter.toInfoValue(scanSample.getDns2())), new Pair(WifiInfoKey.DHCP_LEASE, new TextValue(scanSample.getLeaseMinutes() + " " + string)));
                LinkedHashMap linkedHashMap = new LinkedHashMap(a2);
                linkedHashMap.putAll(E2);
                // The panel flag is set only from API 29 on, and only when throttling is known to
                // be enabled.
                boolean z2 = sdk >= 29 && Intrinsics.areEqual(bool, Boolean.FALSE);
                detailsPanel.show(new DetailsData(linkedHashMap, z2));
                int iR = scanSample.getRssi();

                int progress = iR <= -95 ? 0 : iR >= -50 ? 100 : (iR + 100) * 2;
                // Setting one less first ensures the final call always changes the bar's value.
                textProgressBar.setProgress(progress - 1);
                textProgressBar.setProgress(progress);
                textProgressBar.setText(context.getString(R.string.network_details_textViewNetworkDetailsSignalStrength) + " " + scanSample.getRssi() + " dBm");
                this.ratingBar.setRating(progress / 20.0f);
            }
            updateLinkSpeed();
            updateLatency(this.pingTask.getLatency());
            updateGatewayQuality();
        } else {
            // When disconnected, every connection-specific key shows as unknown. The protocol, max
            // link speed and throttling entries show as not applicable on API levels too old to
            // report them.
            this.ssidView.setText(String.format(context.getString(R.string.network_details_textViewNetworkDetailsBSSID) + " " + context.getString(R.string.not_connected)));
            this.signalBar.setText(String.format(context.getString(R.string.network_details_textViewNetworkDetailsSignalStrength) + " " + context.getString(R.string.not_available)));
            DetailsPanel detailsPanel2 = this.detailsView;
            int sdk = Build.VERSION.SDK_INT;
            LinkedHashMap linkedHashMap2 = new LinkedHashMap(16);
            for (Object obj3 : CollectionsKt.listOf(new WifiInfoKey[]{WifiInfoKey.BSSID, WifiInfoKey.IP, WifiInfoKey.MAC, WifiInfoKey.HIDDEN_SSID, WifiInfoKey.FREQUENCY, WifiInfoKey.CHANNEL, WifiInfoKey.CHANNEL_WIDTH, WifiInfoKey.AP_IP, WifiInfoKey.AP_CAPABILITIES, WifiInfoKey.AP_VENDOR, WifiInfoKey.DHCP_SERVER, WifiInfoKey.DHCP_NETMASK, WifiInfoKey.DHCP_DNS1, WifiInfoKey.DHCP_DNS2, WifiInfoKey.DHCP_LEASE})) {
                linkedHashMap2.put(obj3, unknownValue);
            }
            Map a3 = DetailsFormatter.buildBaseEntries(scanSample, sdk, false);
            LinkedHashMap linkedHashMap = new LinkedHashMap(a3);
            linkedHashMap.putAll(linkedHashMap2);
            Object obj4 = sdk >= 30 ? unknownValue : notApplicableValue;
            Object obj5 = sdk >= 30 ? unknownValue : notApplicableValue;
            Object obj6 = sdk >= 29 ? unknownValue : notApplicableValue;
            Map E3 = MapsKt.mapOf(new Pair(WifiInfoKey.WIFI_PROTOCOL, obj4), new Pair(WifiInfoKey.MAX_LINK_SPEED, obj5), new Pair(WifiInfoKey.SCAN_THROTTLING_DISABLED, obj6));
            LinkedHashMap linkedHashMap3 = new LinkedHashMap(linkedHashMap);
            linkedHashMap3.putAll(E3);
            detailsPanel2.show(new DetailsData(linkedHashMap3, false));
            updateLinkSpeed();
            updateLatency(this.pingTask.getLatency());
            updateGatewayQuality();
        }
        // && binds tighter than ||, so mode 0 redraws the history chart even when it is not shown.
        // Mode 2 redraws it only while it is visible.
        if (this.networksGraph.isShown() && scanUpdate.mode == 2 || scanUpdate.mode == 0) {
            CompoundButton drawBackgroundButton = this.networksOnlyMyCheck;
            if (this.legendCheck.isChecked()) {
                this.networksGraph.setShowLegend(true);
            } else {
                this.networksGraph.setShowLegend(false);
            }
            ArrayList arrayList = scanUpdate.historySeries;
            // False only when connected, with no series, and either location permission or
            // location services are missing. The subtitle then reports a permission problem
            // instead of the channel.
            boolean z = !this.wifiState.isConnected() || arrayList.size() != 0 || MainActivity.ensureLocationPermission(this.activity, false, 1) && MainActivity.isLocationEnabled(this.activity);
            ChartListener chartListener = this.topChartListener;
            if (chartListener != null) {
                chartListener.setSubtitle(buildSubtitle(scanUpdate, z));
            }
            // Old series are replaced wholesale. Each series records the graph it belongs to as it
            // is added.
            this.networksGraph.removeAllSeries();
            Iterator it5 = arrayList.iterator();
            while (it5.hasNext()) {
                GraphSeries graphSeries4 = (GraphSeries) it5.next();
                graphSeries4.graphViews.add(this.networksGraph);
                this.networksGraph.seriesList.add(graphSeries4);
            }
            String str6 = scanUpdate.longestName;
            // The legend is as wide as the longest label's measured text plus 50 pixels.
            this.networksGraph.getGraphViewStyle().legendWidth = (int) (this.graphPaint.measureText(str6) + 50.0f);
            if (drawBackgroundButton.isChecked()) {
                this.networksGraph.setDrawBackground(true);
            } else {
                this.networksGraph.setDrawBackground(false);
            }
            NetworkGraphView graphView = this.networksGraph;
            graphView.redraw();
            // seriesCounter advances once per drawn history update and is the x coordinate of the
            // next history point.
            this.seriesCounter++;
            this.networksOnlyOverlapChecked = this.networksOnlyOverlapCheck.isChecked();
            this.networksOnlyMyChecked = drawBackgroundButton.isChecked();
        }
        // Redraws the channel bars for mode 3 while they are visible, or for mode 0.
        if (this.channelGraphShown && scanUpdate.mode == 3 || scanUpdate.mode == 0) {
            CompoundButton widthButton = this.channelsOnlyOverlapCheck;
            CompoundButton bandButton = this.channelsOnlyMyCheck;
            NetworkGraphView graphView2 = this.channelsGraph;
            graphView2.removeAllSeries();
            // An invisible series pins the x range from barWidth to the end value at y = -floor.
            Coordinates[] bounds = new Coordinates[2];
            String[] labels = scanUpdate.channelLabels;
            int floor = this.signalFloor;
            graphView2.setHorizontalLabels(labels);
            graphView2.setDrawBackground(true);
            graphView2.setSeriesBackgroundAlpha(this.alphaBar.getProgress());
            graphView2.setShowLegend(this.channelsLegendCheck.isChecked());
            int currentBarWidth = this.barWidth;
            double bottom = -floor;
            bounds[0] = new Coordinates(currentBarWidth, bottom);
            int count = this.barPointCount;
            // In group 1 this is (17 − 4) × 45 + 181 = 766, just past channel 13's bar, which runs
            // from 585 to 765. In group 2 with 17 labels it is (17 − 2) × 90 + 181 = 1531, just
            // past slot 15, which runs from 1350 to 1530.
            double end = (labels.length - this.barSlots) * currentBarWidth + count;
            bounds[1] = new Coordinates(end, bottom);
            SeriesStyle transparentStyle = new SeriesStyle(android.R.color.transparent, 0, 1);
            graphView2.addSeries(new GraphSeries("", transparentStyle, bounds));
            String str7 = scanUpdate.longestName;
            graphView2.getGraphViewStyle().legendWidth = (int) (this.graphPaint.measureText(str7) + 50.0f);
            ArrayList arrayList2 = scanUpdate.channelSeries;
            boolean z3 = !this.wifiState.isConnected() || arrayList2.size() != 0 || MainActivity.ensureLocationPermission(this.activity, false, 1) && MainActivity.isLocationEnabled(this.activity);
            Iterator it6 = arrayList2.iterator();
            while (it6.hasNext()) {
                GraphSeries graphSeries5 = (GraphSeries) it6.next();
                graphSeries5.graphViews.add(graphView2);
                graphView2.seriesList.add(graphSeries5);
            }
            ChartListener chartListener2 = this.bottomChartListener;
            if (chartListener2 != null) {
                chartListener2.setSubtitle(buildSubtitle(scanUpdate, z3));
            }
            graphView2.redraw();
            ScanSample scanSample2 = scanUpdate.sample;
            // When connected with channelsOnlyMyCheck or channelsOnlyOverlapCheck on, the band radio follows the
            // connected network's band. The sub-range radio then follows the list that contains
            // its channel. setBandRadios is called only when the matching radio is not already
            // checked.
            if (scanSample2 != null && scanSample2.isConnected() && (bandButton.isChecked() || widthButton.isChecked())) {
                if (scanSample2.is5Ghz() && !this.bestChannelBand5Radio.isChecked()) {
                    this.activity.setRadioStates(this.bestChannel24Radio, this.bestChannelBand5Radio, this.bestChannelBand6Radio, false, true, false);
                } else if (scanSample2.is24Ghz() && !this.bestChannel24Radio.isChecked()) {
                    this.activity.setRadioStates(this.bestChannel24Radio, this.bestChannelBand5Radio, this.bestChannelBand6Radio, true, false, false);
                } else if (scanSample2.is6Ghz() && !this.bestChannelBand6Radio.isChecked()) {
                    this.activity.setRadioStates(this.bestChannel24Radio, this.bestChannelBand5Radio, this.bestChannelBand6Radio, false, false, true);
                }
                if (selectedBandGroup() == 2) {
                    if (Arrays.asList(CHANNELS_5GHZ_LOW).indexOf(String.valueOf(scanSample2.getChannel())) > -1) {
                        this.channelsLowRadio.setChecked(true);
                    } else if (Arrays.asList(CHANNELS_5GHZ_MIDDLE).indexOf(String.valueOf(scanSample2.getChannel())) > -1) {
                        this.channelsMiddleRadio.setChecked(true);
                    }
                } else if (selectedBandGroup() == 3) {
                    if (Arrays.asList(CHANNELS_6GHZ_1).indexOf(String.valueOf(scanSample2.getChannel())) > -1) {
                        this.radio6GHz61.setChecked(true);
                    } else if (Arrays.asList(CHANNELS_6GHZ_2).indexOf(String.valueOf(scanSample2.getChannel())) > -1) {
                        this.radio6GHz125.setChecked(true);
                    } else if (Arrays.asList(CHANNELS_6GHZ_3).indexOf(String.valueOf(scanSample2.getChannel())) > -1) {
                        this.radio6GHz189.setChecked(true);
                    } else if (Arrays.asList(CHANNELS_6GHZ_4).indexOf(String.valueOf(scanSample2.getChannel())) > -1) {
                        this.radio6GHz233.setChecked(true);
                    }
                }
            }
            // Cached settings are refreshed after any automatic radio change, so the next pass
            // builds with the band actually selected.
            this.bandIndex = selectedBandGroup();
            this.range5GhzIndex = selectedRange5Ghz();
            this.range6GhzIndex = selectedRange6Ghz();
            this.channelsOnlyOverlapChecked = widthButton.isChecked();
            this.channelsOnlyMyChecked = bandButton.isChecked();
            int i = 4;
            this.barSlots = 4;
            int i2 = 45;
            this.barWidth = 45;
            if (this.bandIndex != 1) {
                i = 2;
                i2 = 90;
            }
            this.barSlots = i;
            this.barWidth = i2;
            this.disableBonded = this.channelsDisableBondedCheck.isChecked();
        }
        // The best-channel settings are copied from the widgets. A new state is rendered only when
        // it differs from the one the view already holds.
        if (this.bestChannelShown && scanUpdate.mode == 4 || scanUpdate.mode == 0) {
            this.sensitivity = this.sensitivityBar.getProgress();
            this.ignoreExpanded = this.ignoreExpandedCheck.isChecked();
            this.useClassicChannels = this.useClassicChannelsCheck.isChecked();
            BestChannelsState state = scanUpdate.bestChannels;
            if (state != null) {
                BestChannelsView bestChannelsView = this.bestChannelView;
                if (!state.equals(bestChannelsView.state)) {
                    WifiBand band = state.band;
                    BestChannelsState previous = bestChannelsView.state;
                    // Auto-scroll is re-armed whenever the band changes, including the first
                    // state, where the previous band is null.
                    if (band != (previous != null ? previous.band : null)) {
                        bestChannelsView.autoScrolled = false;
                    }
                    bestChannelsView.state = state;
                    bestChannelsView.bind(state);
                }
                // Cleared whenever a state arrives, whether or not it was rendered, so a pending
                // change cannot keep cutting the sleep short.
                this.dirty = false;
            }
        }
        // Visibility is refreshed on every update. The polling thread reads these flags to decide
        // what to build next.
        this.channelGraphShown = this.channelsGraph.isShown();
        this.bestChannelShown = this.bestChannelView.root.isShown();
        this.networksGraphShown = this.networksGraph.isShown();
    }

    /**
     * Chooses one of four texts. "Unavailable" when the pinger is not available. "Measuring n of
     * 10" until 10 samples exist. "No reply" when there is no average latency. Otherwise a line
     * with jitter (or N/A), packet loss and average latency.
     */
    public final void updateGatewayQuality() {
        TextView qualityView = this.gatewayQualityView;
        Context context = this.context;
        PingStats stats = this.pingTask.getStats();
        boolean available = this.pingTask.available;
        Integer averageLatency = stats.averageLatency;
        TextResource text;
        if (!available) {
            text = new TextResource(R.string.gateway_quality_unavailable);
        } else {
            int samples = stats.samples;
            if (samples >= 10) {
                if (averageLatency == null) {
                    text = new TextResource(R.string.gateway_quality_no_reply);
                } else {
                    Integer jitter = stats.jitter;
                    String jitterText = jitter == null ? "N/A" : jitter.toString();
                    List args = CollectionsKt.listOf(new String[]{jitterText, String.valueOf(stats.packetLossPercent()), averageLatency.toString()});
                    text = new TextResource(R.string.gateway_quality_line, args);
                }
            } else {
                List args = CollectionsKt.listOf(new String[]{String.valueOf(samples), "10"});
                text = new TextResource(R.string.gateway_quality_measuring, args);
            }
        }
        qualityView.setText(DetailsFormatter.resolve(context, text));
    }

    /**
     * Turns a latency in ms into a needle angle, using 300 ms as full scale against the link
     * meter's maximum degree. With a maximum of 240 degrees, 50 ms gives round(0.8 × 50) = 40.
     * Values above the meter's top speed pin the needle at the maximum. A negative latency shows
     * as N/A.
     */
    public final void updateLatency(float latencyMs) {
        int maxDegree = this.linkMeter.getMaxDegree();
        int round = Math.round((maxDegree / 300.0f) * latencyMs);
        SpeedMeter speedMeter = this.latencyMeter;
        // The clamp compares against the latency meter's top speed, which the constructor set to
        // 300.
        speedMeter.currentDegree = latencyMs > ((float) speedMeter.getRouterMaxSpeed()) ? speedMeter.getMaxDegree() : round;
        speedMeter.setTitle(latencyMs >= 0.0f ? latencyMs + " ms" : "N/A");
        speedMeter.setLatencyInt(latencyMs);
        if (speedMeter.isShown()) {
            speedMeter.invalidate();
        }
    }

    /**
     * Scales the current link speed against the reported maximum. With a maximum degree of 240 and
     * a maximum of 866 Mbps, 433 Mbps gives round(433 × 240 / 866) = 120. A speed above the
     * maximum pins the needle.
     */
    public final void updateLinkSpeed() {
        int n = this.wifiState.getMaxLinkSpeed();
        SpeedMeter speedMeter = this.linkMeter;
        // The maximum is set before the ratio is computed, so the scale always reflects the newest
        // maximum.
        speedMeter.setMaxSpeed(n);
        float maxDegree = (float) speedMeter.getMaxDegree() / speedMeter.getRouterMaxSpeed();
        int h = this.wifiState.getLinkSpeed();
        int round = Math.round(h * maxDegree);
        if (h > speedMeter.getRouterMaxSpeed()) {
            speedMeter.currentDegree = speedMeter.getMaxDegree();
        } else {
            speedMeter.currentDegree = round;
        }
        speedMeter.setTitle(h + " Mbps");
        if (speedMeter.isShown()) {
            speedMeter.invalidate();
        }
    }

    /**
     * The connected BSSID is always orange. In "Normal" mode other BSSIDs take a MAC-derived
     * colour. Otherwise the hex digits of the last octet are summed, and summed again if the
     * result is 10 or more, to index an 11-entry palette. "…:3f" gives 3 + 15 = 18, then 1 + 8 =
     * 9, which is palette[9].
     */
    public final int bssidColor(String bssid) {
        if (this.wifiState.getBssid().equals(bssid)) {
            return Color.parseColor("#ff9800");
        }
        if (this.graphColors.equals("Normal")) {
            return parseMacColor(bssid);
        }
        String[] strArr = {"#f44336", "#2196f3", "#bdbdbd", "#ffd54f", "#9575cd", "#d32f2f", "#8d6e63", "#FF00B7", "#78909c", "#388e3c", "#CC6600"};
        // Requires at least six colon-separated octets; fewer throws
        // ArrayIndexOutOfBoundsException.
        String str2 = bssid.split(":")[5];
        int i = 0;
        for (int i2 = 0; i2 < str2.length(); i2++) {
            i += Integer.parseInt(String.valueOf(str2.charAt(i2)), 16);
        }
        // The first sum is at most 30, so the second pass is at most 2 + 9 = 11. Sums that still
        // reach 10, such as 19 → 10, fall back to the MAC-derived colour.
        if (i >= 10) {
            String valueOf = String.valueOf(i);
            i = 0;
            for (int i3 = 0; i3 < valueOf.length(); i3++) {
                i += Integer.parseInt(String.valueOf(valueOf.charAt(i3)), 16);
            }
        }
        return i >= 10 ? parseMacColor(bssid) : Color.parseColor(strArr[i]);
    }

    /**
     * Red comes from the sixth octet, green from the second and blue from the fourth. Each is
     * adjusted so that even values shift. For "00:64:00:c8:00:3f" this gives red 63, green 130 and
     * blue 170.
     */
    public static int parseMacColor(String bssid) {
        String[] split = bssid.split(":");
        int red = Integer.parseInt(split[5], 16);
        int green = Integer.parseInt(split[1], 16);
        int blue = Integer.parseInt(split[3], 16);
        return Color.rgb(adjustColorComponent(red), adjustColorComponent(green), adjustColorComponent(blue));
    }

    /**
     * Even components move 30 up, or 30 down when adding would reach 255. Odd components are
     * unchanged. 100 becomes 130, 240 becomes 210 and 0 becomes 30, so the result stays in 0–255.
     */
    public static int adjustColorComponent(int i) {
        if (i % 2 == 0) {
            int i2 = i + 30;
            i = i2 < 255 ? i2 : i - 30;
        }
        return i;
    }

    /**
     * Runs the system ping with three packets and waits for it to exit before reading its standard
     * output. Each line is returned followed by a newline. Error output is not read.
     */
    public static String ping(String host) throws IOException, InterruptedException {
        StringBuilder sb = new StringBuilder();
        Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "3", host});
        process.waitFor();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        while (true) {
            String readLine = bufferedReader.readLine();
            if (readLine == null) {
                return sb.toString();
            }
            sb.append(readLine).append("\n");
        }
    }

    /**
     * With z true, networks are built from fresh scan results. Each must match the connected
     * network through NetworkMatcher and be stronger than minSignalLevel. Otherwise the cached
     * networks are used. The list then optionally narrows to the BSSIDs in list, applies name
     * aliases and the name/channel filters, and is sorted.
     */
    public final ArrayList filterNetworks(boolean freshScan, List list, String str, String str2) {
        ArrayList wifiNetworks;
        if (freshScan) {
            wifiNetworks = new ArrayList();
            WifiManager wifiManager = this.wifiState.wifiManager;
            List<ScanResult> scanResults = null;
            if (wifiManager != null) {
                try {
                    scanResults = wifiManager.getScanResults();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
            if (scanResults != null) {
                for (int j = 0; j < scanResults.size(); j++) {
                    ScanResult result = scanResults.get(j);
                    WifiChannelInfo wifiChannelInfo = new WifiChannelInfo();
                    wifiChannelInfo.bssid = result.BSSID;
                    wifiChannelInfo.frequency = result.frequency;
                    wifiChannelInfo.signalLevel = result.level;
                    wifiChannelInfo.ssid = result.SSID;
                    wifiChannelInfo.capabilities = result.capabilities;
                    wifiChannelInfo.width = WifiCapabilities.toChannelWidthMhz(result.channelWidth);
                    wifiChannelInfo.centerFreq0 = result.centerFreq0;
                    wifiChannelInfo.centerFreq1 = result.centerFreq1;
                    // The !freshScan test is always false inside this branch, so every entry must pass
                    // NetworkMatcher.
                    if ((!freshScan || NetworkMatcher.matches(this.wifiState.isWifiAvailable() ? this.wifiState.getNetworkCache().findByBssid(this.wifiState.getBssid()) : null, wifiChannelInfo)) && wifiChannelInfo.signalLevel > this.wifiState.minSignalLevel) {
                        wifiNetworks.add(wifiChannelInfo);
                    }
                }
            }
            if (list != null) {
                ArrayList arrayList = new ArrayList();
                for (int j = 0; j < wifiNetworks.size(); j++) {
                    WifiChannelInfo wifiChannelInfo = (WifiChannelInfo) wifiNetworks.get(j);
                    if (list.contains(wifiChannelInfo.bssid)) {
                        arrayList.add(wifiChannelInfo);
                    }
                }
                wifiNetworks = arrayList;
            }
        } else {
            // Without a BSSID list or aliases, the returned list is the cache's own list object,
            // so the sort at the end reorders the cache itself.
            ArrayList cachedNetworks = this.wifiState.getNetworkCache().networks;
            if (list != null) {
                wifiNetworks = new ArrayList();
                for (int j = 0; j < cachedNetworks.size(); j++) {
                    WifiChannelInfo wifiChannelInfo = (WifiChannelInfo) cachedNetworks.get(j);
                    if (list.contains(wifiChannelInfo.bssid)) {
                        wifiNetworks.add(wifiChannelInfo);
                    }
                }
            } else {
                wifiNetworks = cachedNetworks;
            }
        }
        int i = 0;
        try {
            // A blank or non-numeric channel text logs the exception and leaves the channel filter
            // at 0, which means off.
            i = Integer.parseInt(str2);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Aliases are applied by writing the resolved name into each entry's ssid, which modifies
        // the shared objects.
        if (NetworkNames.getRenamedNetworks(this.activity).size() != 0) {
            ArrayList arrayList2 = new ArrayList();
            for (int j = 0; j < wifiNetworks.size(); j++) {
                WifiChannelInfo wifiChannelInfo2 = (WifiChannelInfo) wifiNetworks.get(j);
                wifiChannelInfo2.ssid = NetworkNames.getDisplayName(this.activity, wifiChannelInfo2.bssid, wifiChannelInfo2.ssid);
                arrayList2.add(wifiChannelInfo2);
            }
            wifiNetworks = arrayList2;
        }
        String trim = str.trim();
        if ((trim != null && !trim.isEmpty()) || i > 0) {
            ArrayList arrayList3 = new ArrayList();
            for (int j = 0; j < wifiNetworks.size(); j++) {
                WifiChannelInfo wifiChannelInfo3 = (WifiChannelInfo) wifiNetworks.get(j);
                String upperCase = wifiChannelInfo3.ssid.toUpperCase(Locale.US);
                int channelOf = wifiChannelInfo3.channelOf(wifiChannelInfo3.frequency);
                String upperCase2 = trim.toUpperCase(Locale.US);
                // With both a name and a channel, a network must contain the name and be on that
                // channel. With only a name, the name must be contained. With only a channel above
                // 0, the channel must match. Names are compared upper-cased in Locale.US, so
                // "home" matches "MyHome".
                if ((upperCase2 == null || upperCase2.isEmpty() || i <= 0) ? (upperCase2 == null || upperCase2.isEmpty() || !upperCase.contains(upperCase2)) ? (i > 0 && channelOf == i) : upperCase.contains(upperCase2) : upperCase.contains(upperCase2) && channelOf == i) {
                    arrayList3.add(wifiChannelInfo3);
                }
            }
            wifiNetworks = arrayList3;
        }
        Collections.sort(wifiNetworks);
        return wifiNetworks;
    }

    /**
     * Builds a 181-point half-sine bar rising from -i to the level's peak, placed at slot i3 × i4.
     * For a span wider than 20 MHz whose centre is in a channel list, the bar stretches across
     * width/20 slots around that index. Its label then names the span's edge channels.
     */
    public final GraphSeries buildSeries(int i, int i2, int i3, int i4, WifiChannelInfo wifiChannelInfo, ChannelSpan channelSpan) {
        Coordinates[] coordinatesArr = new Coordinates[this.barPointCount];
        int i5 = channelSpan.centerFrequency;
        int iA = ChannelTables.frequencyToChannel(i5);
        int spanWidth = channelSpan.width;
        // findChannelIndex returns -1 when the span's centre channel is not in any list, and the
        // bar then falls back to its narrow slot.
        int iFindChannelIndex = spanWidth > 20 ? findChannelIndex(wifiChannelInfo, iA) : -1;
        boolean z = iFindChannelIndex != -1;
        int i6 = spanWidth / 20;
        // half sine wave across the occupied channels, peaking at the signal level
        for (int i7 = 0; i7 < this.barPointCount; i7++) {
            // y = sin(angle) × (floor − level) − floor. With floor 100 and level 60, this is -100
            // at 0 and 180 degrees and -60 at 90 degrees.
            double dSin = (Math.sin(Math.toRadians(i7)) * (i - i2)) - i;
            // For wide bars n = width/20 and x runs from (index − n) × w to that start + 180 × n.
            // An 80 MHz bar at index 5 with w = 90 spans 90 to 810.
            double x = z ? (double) ((iFindChannelIndex - i6) * i4 + i7 * i6) : i3 * i4 + i7;
            coordinatesArr[i7] = new Coordinates(x, dSin);
        }
        String strH = wifiChannelInfo.ssid;
        if (strH.isEmpty()) {
            strH = "<" + this.context.getString(R.string.ssid_is_hidden) + ">";
        }
        String str = wifiChannelInfo.bssid;
        String suffix = str.substring(Math.max(0, str.length() - 8));
        String strFormatNetworkLabel = formatNetworkLabel(wifiChannelInfo.channelOf(wifiChannelInfo.frequency), strH, wifiChannelInfo.frequency >= 5925, wifiChannelInfo.wifiStandard, suffix);
        if (z) {
            int i8 = wifiChannelInfo.frequency;
            int iA2 = ChannelTables.frequencyToChannel(i5);
            if (BandResolver.fromFrequency(i8) == FrequencyBand.BAND_2_4_GHZ) {
                // For 2.4 GHz the second edge channel mirrors the primary around the centre
                // channel: centre 3 and primary 1 give 2 × 3 − 1 = 5, shown as "1/5".
                iA2 = (iA2 * 2) - ChannelTables.frequencyToChannel(i8);
            }
            int min = Math.min(wifiChannelInfo.channelOf(wifiChannelInfo.frequency), iA2);
            int max = Math.max(wifiChannelInfo.channelOf(wifiChannelInfo.frequency), iA2);
            int width = wifiChannelInfo.width;
            String standard = wifiStandardName(wifiChannelInfo.wifiStandard, wifiChannelInfo.frequency >= 5925);
            String label;
            if (!standard.isEmpty()) {
                label = String.format(Locale.US, "%s (%s, %d MHz, %d/%d, %s)", strH, standard, width, min, max, suffix);
            } else {
                label = String.format(Locale.US, "%s (%d MHz, %d/%d, %s)", strH, width, min, max, suffix);
            }
            // Labels longer than 43 characters are cut to 40 characters plus "...", which makes
            // them exactly 43.
            strFormatNetworkLabel = label.length() > 43 ? label.substring(0, 40).concat("...") : label;
        }
        int color = bssidColor(wifiChannelInfo.bssid);
        GraphSeries graphSeries = new GraphSeries(strFormatNetworkLabel, new SeriesStyle(color, this.graphThickness, 1), coordinatesArr);
        String str2 = wifiChannelInfo.bssid;
        if (this.wifiState.getBssid().equals(str2)) {
            graphSeries.highlightColor = color;
        }
        return graphSeries;
    }

    /**
     * Returns the centre frequency and width a network occupies. It falls back to the primary 20
     * MHz channel when narrow is preferred, the width is 20 or less, or no valid centre is found.
     */
    public static ChannelSpan getChannelRange(WifiChannelInfo info, boolean preferNarrow) {
        int frequency = info.frequency;
        int width = info.width;
        int centerFreq0 = info.centerFreq0;
        int centerFreq1 = info.centerFreq1;
        ChannelSpan narrowSpan = new ChannelSpan(frequency, 20);
        if (preferNarrow || width <= 20) {
            return narrowSpan;
        }
        int abs = Math.abs(centerFreq1 - centerFreq0);
        if (width == 160 && centerFreq0 != 0 && centerFreq1 != 0 && abs >= 80) {
            // 80+80 MHz: use the segment that contains the primary channel
            if (frequency - 10 >= centerFreq1 - 40 && frequency + 10 <= centerFreq1 + 40) {
                // The primary 20 MHz channel must fit inside the second segment's ±40 MHz. Primary
                // 5180 with centres 5210 and 5530 does not fit (5170 < 5490), so the first segment
                // centred on 5210 is kept.
                centerFreq0 = centerFreq1;
            }
            return new ChannelSpan(centerFreq0, 80);
        }
        // When both centres are set and differ by a quarter of the width, both are tried, second
        // centre first. Otherwise only the first centre is tried. A candidate counts only if the
        // primary's ±10 MHz fits inside candidate ± width/2.
        Iterable candidates = centerFreq0 != 0 && centerFreq1 != 0 && abs == width / 4
                ? CollectionsKt.listOf(new Integer[]{Integer.valueOf(centerFreq1), Integer.valueOf(centerFreq0)})
                : CollectionsKt.listOf(Integer.valueOf(centerFreq0));
        ArrayList arrayList = new ArrayList();
        for (Object candidate : candidates) {
            int centerFreq = ((Number) candidate).intValue();
            if (centerFreq != 0) {
                int halfWidth = width / 2;
                if (frequency - 10 >= centerFreq - halfWidth && frequency + 10 <= centerFreq + halfWidth) {
                    arrayList.add(candidate);
                }
            }
        }
        // Alignment uses the 5 GHz ranges for ordinal 1 and the 6 GHz ranges for ordinal 2. Any
        // other band skips it, leaving alignedCenter null.
        int ordinal = BandResolver.fromFrequency(frequency).ordinal();
        Integer alignedCenter = null;
        alignment:
        {
            Iterable ranges;
            if (ordinal == 1) {
                ranges = ChannelTables.RANGES_5GHZ;
            } else if (ordinal == 2) {
                ranges = ChannelTables.RANGES_6GHZ;
            } else {
                break alignment;
            }
            int start = frequency - 10;
            IntRange found = null;
            for (Object o : ranges) {
                IntRange range = (IntRange) o;
                if (start <= range.getLast() && range.getFirst() <= start) {
                    found = range;
                    break;
                }
            }
            if (found != null) {
                int first = found.getFirst();
                // Rounds the primary's lower edge down to a width-sized block counted from the
                // range's first frequency. For a range starting at 5170 with width 80 and primary
                // 5260: (5250 − 5170) / 80 × 80 + 5170 = 5250, so the centre is 5290 if 5330 still
                // fits in the range.
                int blockStart = (start - first) / width * width + first;
                if (blockStart + width <= found.getLast() + 1) {
                    alignedCenter = width / 2 + blockStart;
                }
            }
        }
        int centerFrequency;
        // Prefers the aligned centre when it is also a valid candidate, then the first candidate,
        // then the aligned centre alone, and only then the 20 MHz span.
        if (alignedCenter != null && arrayList.contains(alignedCenter)) {
            centerFrequency = alignedCenter;
        } else if (!arrayList.isEmpty()) {
            centerFrequency = ((Number) CollectionsKt.first((List) arrayList)).intValue();
        } else {
            if (alignedCenter == null) {
                return narrowSpan;
            }
            centerFrequency = alignedCenter;
        }
        return new ChannelSpan(centerFrequency, width);
    }

    /**
     * Returns the first description of maximal length. An empty list gives "".
     */
    public static String longestName(ArrayList arrayList) {
        Iterator it = arrayList.iterator();
        int i = 0;
        String name = "";
        while (it.hasNext()) {
            String name2 = ((GraphSeries) it.next()).description;
            int iLength = name2.length();
            if (iLength > i) {
                name = name2;
                i = iLength;
            }
        }
        return name;
    }

    /**
     * Below 4000 MHz the channel number itself is returned. Between 4000 and 5925 MHz the three 5
     * GHz lists are searched in order, and otherwise channelGroups. The result is the index in the
     * first list that holds the channel plus one, so channel 44 in CHANNELS_5GHZ_LOW (index 5)
     * gives 6. -1 means not found.
     */
    public final int findChannelIndex(WifiChannelInfo info, int intValue) {
        int frequency = info.frequency;
        if (frequency < 4000) {
            return intValue;
        }
        List groups = frequency > 4000 && frequency < 5925
                ? Arrays.asList(new List[]{Arrays.asList(CHANNELS_5GHZ_LOW), Arrays.asList(CHANNELS_5GHZ_MIDDLE), Arrays.asList(CHANNELS_5GHZ_HIGH)})
                : this.channelGroups;
        for (Iterator it = groups.iterator(); it.hasNext(); ) {
            int iIndexOf = ((List) it.next()).indexOf(String.valueOf(intValue));
            if (iIndexOf != -1) {
                return iIndexOf + 1;
            }
        }
        return -1;
    }

    /**
     * Names are given only from API 33 on. Below that, or for an unmatched code, the result is
     * empty, and callers then leave the standard out of the label. Standard 6 becomes "WiFi 6e" on
     * 6 GHz.
     */
    public static String wifiStandardName(int wifiStandard, boolean is6thGhz) {
        String standard = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (wifiStandard == ScanResult.WIFI_STANDARD_11BE) {
                standard = "WiFi 7";
            } else if (wifiStandard == ScanResult.WIFI_STANDARD_11AX) {
                standard = is6thGhz ? "WiFi 6e" : "WiFi 6";
            } else if (wifiStandard == ScanResult.WIFI_STANDARD_11AC) {
                standard = "WiFi 5";
            } else if (wifiStandard == ScanResult.WIFI_STANDARD_11N) {
                standard = "WiFi 4";
            } else if (wifiStandard == ScanResult.WIFI_STANDARD_LEGACY) {
                standard = "WiFi legacy";
            }
        }
        return standard;
    }

    /**
     * Builds a label such as "Home (WiFi 6, 36, dd:ee:ff)", or "Home (36, dd:ee:ff)" without a
     * standard name. Labels over 43 characters are cut to 40 plus "...".
     */
    public static String formatNetworkLabel(int channel, String ssid, boolean is6thGhz, int wifiStandard, String suffix) {
        String standard = wifiStandardName(wifiStandard, is6thGhz);
        String label;
        if (!standard.isEmpty()) {
            label = String.format(Locale.US, "%s (%s, %d, %s)", ssid, standard, channel, suffix);
        } else {
            label = String.format(Locale.US, "%s (%d, %s)", ssid, channel, suffix);
        }
        if (label.length() > 43) {
            label = label.substring(0, 40).concat("...");
        }
        return label;
    }

    /**
     * Returns the permission-problem text when z is false. It returns null when not connected or
     * when the update has no current network. Otherwise it formats the channel, RSSI and width.
     * The width reads like "80 MHz (36/48)" when the span is wider than 20 MHz and its centre
     * channel is found in a list, else just "20 MHz".
     */
    public final String buildSubtitle(ScanUpdate scanUpdate, boolean z) {
        ChannelSummary channelSummary;
        String string = this.context.getString(R.string.graph_info_current_channel);
        String string2 = this.context.getString(R.string.permission_problem);
        WifiChannelInfo wifiChannelInfo = scanUpdate.currentNetwork;
        if (this.wifiState.isConnected() && wifiChannelInfo != null) {
            ChannelSpan channelRange = getChannelRange(wifiChannelInfo, this.disableBonded);
            int i = channelRange.centerFrequency;
            int iA = ChannelTables.frequencyToChannel(i);
            Integer lowChannel;
            Integer highChannel;
            // Edge channels are computed the same way as the wide-bar label in buildSeries, so the
            // subtitle and the bar agree.
            if (channelRange.width > 20 && findChannelIndex(wifiChannelInfo, iA) != -1) {
                int frequency = wifiChannelInfo.frequency;
                int iA2 = ChannelTables.frequencyToChannel(i);
                if (BandResolver.fromFrequency(frequency) == FrequencyBand.BAND_2_4_GHZ) {
                    iA2 = iA2 * 2 - ChannelTables.frequencyToChannel(frequency);
                }
                lowChannel = Math.min(wifiChannelInfo.channelOf(wifiChannelInfo.frequency), iA2);
                highChannel = Math.max(wifiChannelInfo.channelOf(wifiChannelInfo.frequency), iA2);
            } else {
                lowChannel = null;
                highChannel = null;
            }
            ScanSample scanSample = scanUpdate.sample;
            channelSummary = new ChannelSummary(scanSample.getChannel(), scanSample.getRssi(), wifiChannelInfo.width, lowChannel, highChannel);
        } else {
            channelSummary = null;
        }
        if (!z) {
            return string2;
        }
        if (channelSummary == null) {
            return null;
        }
        // The channel and RSSI come from the sample, but the width comes from the current
        // network's scan entry.
        return String.format(Locale.US, string, Integer.valueOf(channelSummary.channel), Integer.valueOf(channelSummary.rssi),
                (channelSummary.lowChannel != null && channelSummary.highChannel != null) ? String.format(Locale.US, "%d MHz (%d/%d)",
                Integer.valueOf(channelSummary.width), channelSummary.lowChannel, channelSummary.highChannel) :
                        String.format(Locale.US, "%d MHz", Integer.valueOf(channelSummary.width)));
    }
}
