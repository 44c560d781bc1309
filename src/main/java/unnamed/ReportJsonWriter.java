/*
 * Builds one JSON report from a ReportData snapshot by streaming every field through a single
 * JsonWriter backed by a StringWriter. toJson fixes the order of the sections and passes the same
 * writer and NetworkAnonymizer to each write method, and each method adds its own top-level key.
 * Most sections return before writing their key when their data is missing, so they are simply
 * absent from the output. Scalar fields go through writeField, while the history, signal-finder
 * and channel-usage tables list their column names once and then write each row's cells in that
 * order. maxFittingRows and trimmedNote support choosing the history and signal-finder limits that
 * keep the output under MAX_JSON_CHARS, and they report how many rows were dropped.
 */
package unnamed;

import android.os.Build;

import com.google.gson.stream.JsonWriter;

import org.jetbrains.annotations.NonNls;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

// Renders the AI report as a JSON document ("wifiinfopro.ai-report/1").
public abstract class ReportJsonWriter {

    // Upper bound on the rendered length used by maxFittingRows.
    private static final int MAX_JSON_CHARS = 100000;

    /**
     * These are the column names in the exact order writeHistory writes each row's fifteen cells.
     * latencyMs, jitterMs and lossPercent hold the sample's gateway RTT, jitter and loss. Adding
     * or moving a name here needs the same change in that row loop.
     */
    @NonNls
    public static final List HISTORY_COLUMNS = CollectionsKt.listOf(new String[]{
            "time", "ssid", "bssid",
            "rssiDbm", "linkSpeedMbps", "rxLinkSpeedMbps", "txLinkSpeedMbps",
            "frequencyMhz", "channel", "widthMhz", "latencyMs", "jitterMs",
            "lossPercent", "connected", "dnsWorking"});

    /**
     * Header for the writeSignalFinder rows, which write time, masked SSID, masked BSSID and RSSI
     * in this order.
     */
    @NonNls
    public static final List SIGNAL_FINDER_COLUMNS = CollectionsKt.listOf(new String[]{"timestampMs", "ssid", "bssid", "rssiDbm"});

    // Renders [report] as JSON; [redact] replaces SSIDs and BSSIDs with stable pseudonyms and
    // public IPs with "public", and leaves out the phone MAC.
    public static String toJson(
        ReportData report,
        boolean redact,
        int signalFinderLimit,
        int historyLimit
    ) {
        // One anonymizer instance is handed to every section, so all masking in the document goes
        // through it. writeAppAndDevice also reads its enabled flag to decide whether the phone
        // MAC is written.
        NetworkAnonymizer anonymizer = new NetworkAnonymizer(redact);
        StringWriter writer = new StringWriter();
        JsonWriter json = new JsonWriter(writer);
        try {
            // Every beginObject in this class is later closed by an endObject, and every beginArray by an
            // endArray. These pairs nest, and each section method leaves them balanced, which the final endObject of
            // this method depends on.
            json.beginObject();
            writeField(json, "schema", "wifiinfopro.ai-report/1");
            ReportSnapshot snapshot = report.state;
            // The history note tells readers to take the UTC offset from this value, so its text
            // form has to keep the offset.
            writeField(json, "generatedAt", snapshot.capturedAt.toString());
            writeAppAndDevice(json, snapshot, anonymizer);
            writeWifiScanThrottling(json, snapshot);

            // The privacy object is always written, so a consumer can read redacted even when it
            // is false. The explanatory note appears only for redacted reports.
            json.name("privacy");
            json.beginObject();
            writeField(json, "redacted", redact);
            if (redact) {
                writeField(json,
                    "note",
                    "SSIDs and BSSIDs are replaced by stable pseudonyms, public IPs by " +
                            "\"public\"; the phone MAC is removed. Relation fields were computed from " +
                            "the real values. The country code in channelUsage.regulatoryRegion is kept " +
                            "for the channel rules."
                );
            }
            json.endObject();

            // This call order fixes the key order of the output. writeHistory always adds its key,
            // even with no rows, while most of the other calls add nothing when their data is
            // missing.
            writeConnection(json, report, anonymizer);
            writeGateway(json, snapshot);
            writeAnalysis(json, report, anonymizer);
            writeNeighbors(json, report, anonymizer);
            writeChannelUsage(json, report);
            writeHistory(json, snapshot, anonymizer, historyLimit);
            writeSignalFinder(json, snapshot, anonymizer, signalFinderLimit);
            json.endObject();
        } catch (Throwable failure) {
            // Closes the writer without hiding the original failure.
            CloseableKt.closeFinally(json, failure);
            // An IOException is rethrown unchanged through sneakyThrow, so this method needs no throws
            // clause.
            throw sneakyThrow(failure);
        }
        // close() runs only on the success path, because the catch branch has already passed the
        // writer to closeFinally. A StringWriter keeps its buffer readable after close, so toString still
        // returns the full text.
        CloseableKt.closeFinally(json, null);
        return writer.toString();
    }

    // Serializes the connection diagnosis together with its advice entries, followed by the
    // thresholds it uses.
    public static void writeAnalysis(JsonWriter json, ReportData report, NetworkAnonymizer anonymizer) throws IOException {
        ReportSnapshot snapshot = report.state;
        // When there are no check results, the whole analysis key and the thresholds object that
        // follows it are both left out.
        if (snapshot.checkResults.isEmpty()) return;

        json.name("analysis");
        json.beginArray();
        for (CheckResult result : (List<CheckResult>) snapshot.checkResults) {
            json.beginObject();
            writeField(json, "check", result.category.name().toLowerCase(Locale.US));
            writeField(json, "verdict", result.verdict.name().toLowerCase(Locale.US));
            json.name("advice");
            json.beginArray();
            // Each advice entry is first converted into an AdviceItem, and the items are written
            // afterwards in list order.
            ArrayList<AdviceItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(result.advices, 10));
            for (Advice advice : (Iterable<Advice>) result.advices) {
                AdviceItem item;
                // Advice kinds without parameters are singletons matched by equals against
                // INSTANCE. The two kinds that carry data are matched by instanceof and add their
                // values as params.
                if (advice.equals(Advice.MoveCloser.INSTANCE)) {
                    item = new AdviceItem("move_closer");
                } else if (advice instanceof Advice.FiveGhzAvailable) {
                    Advice.FiveGhzAvailable fiveGhz = (Advice.FiveGhzAvailable) advice;
                    // The other SSID goes through maskSsid like the connection's own SSID, so
                    // redaction applies to it as well.
                    item = new AdviceItem("five_ghz_available", MapsKt.mapOf(new Pair[]{
                            new Pair("levelDbm", fiveGhz.levelDbm),
                            new Pair("otherSsid", anonymizer.maskSsid(fiveGhz.otherSsid))}));
                } else if (advice.equals(Advice.ReduceInterference.INSTANCE)) {
                    item = new AdviceItem("reduce_interference");
                } else if (advice.equals(Advice.ReduceNetworkLoad.INSTANCE)) {
                    item = new AdviceItem("reduce_network_load");
                } else if (advice.equals(Advice.ReducePacketLoss.INSTANCE)) {
                    item = new AdviceItem("reduce_packet_loss");
                } else if (advice.equals(Advice.PingUnanswered.INSTANCE)) {
                    item = new AdviceItem("ping_unanswered");
                } else if (advice.equals(Advice.LatencyMeasuring.INSTANCE)) {
                    item = new AdviceItem("latency_measuring");
                } else if (advice.equals(Advice.FixDns.INSTANCE)) {
                    item = new AdviceItem("fix_dns");
                } else if (advice.equals(Advice.AvoidOpenNetwork.INSTANCE)) {
                    item = new AdviceItem("avoid_open_network");
                } else if (advice.equals(Advice.UpgradeEncryption.INSTANCE)) {
                    item = new AdviceItem("upgrade_encryption");
                } else if (advice.equals(Advice.EnableLocation.INSTANCE)) {
                    item = new AdviceItem("enable_location");
                } else if (advice instanceof Advice.SetChannel) {
                    Advice.SetChannel setChannel = (Advice.SetChannel) advice;
                    // dfs is derived here from channel and band rather than taken from the advice.
                    // It uses the same ChannelRules check as the channelUsage rows, so both
                    // sections agree.
                    item = new AdviceItem("set_channel", MapsKt.mapOf(new Pair[]{
                            new Pair("channel", setChannel.channel),
                            new Pair("band", bandLabel(setChannel.band)),
                            new Pair("dfs", ChannelRules.isDfsChannel(setChannel.channel, setChannel.band))}));
                } else if (advice.equals(Advice.NoBetterChannel.INSTANCE)) {
                    item = new AdviceItem("no_clearly_better_channel");
                } else if (advice.equals(Advice.Use20MhzOn24Ghz.INSTANCE)) {
                    item = new AdviceItem("use_20mhz_on_2_4ghz");
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                items.add(item);
            }
            for (AdviceItem item : items) {
                json.beginObject();
                writeField(json, "type", item.type);
                // Param values pass through writeField, so Strings, Booleans and Numbers keep
                // their JSON types. A null value, such as an unknown band from bandLabel, becomes
                // JSON null.
                for (Object param : item.params.entrySet()) {
                    Map.Entry entry = (Map.Entry) param;
                    writeField(json, (String) entry.getKey(), entry.getValue());
                }
                json.endObject();
            }
            json.endArray();
            json.endObject();
        }
        json.endArray();

        // All of these thresholds except bestChannelsMinSignalDbm are literals written for the
        // consumer and are not read from the analysis. Changing a limit elsewhere needs the same
        // change here.
        json.name("thresholds");
        json.beginObject();
        writeField(json, "poorSignalDbm", -80);
        writeField(json, "highLatencyMs", 100);
        writeField(json, "jitterWarningMs", 30);
        writeField(json, "lossWarningPercent", 3);
        writeField(json, "lossProblemPercent", 5);
        writeField(json, "lossWarningMinLost", 2);
        writeField(json, "lossProblemMinLost", 3);
        writeField(json, "minSamplesForVerdict", 30);
        writeField(json, "bestChannelsMinSignalDbm", snapshot.bestChannelsMinSignalDbm);
        json.endObject();
    }

    // Serializes the channel occupancy as shown on the Best Channels tab, one row per
    // channel.
    public static void writeChannelUsage(JsonWriter json, ReportData report) throws IOException {
        List points = report.channelUsage;
        // With no points, the channelUsage key is left out entirely.
        if (points.isEmpty()) return;

        json.name("channelUsage");
        json.beginObject();
        writeField(json,
            "note",
            "Neighbor networks overlapping each candidate channel, as on the Best Channels tab: " +
                    "networks below thresholds.bestChannelsMinSignalDbm (and, by app setting, extra BSSIDs of " +
                    "the connected network on its channel) are not counted. Only channels the regulatory region " +
                    "allows routers to use are listed; 5 GHz includes DFS channels (dfs = true: the router must " +
                    "leave the channel when it detects a radar). 6 GHz rows appear when 6 GHz networks were scanned."
        );
        ConnectionInfo connection = report.state.connection;
        // Without a connection, the region falls back to ChannelAnalysis.IGNORED, so the rules,
        // country and source keys are still written.
        ChannelAnalysis analysis = connection != null ? connection.channelAnalysis : ChannelAnalysis.IGNORED;
        json.name("regulatoryRegion");
        json.beginObject();
        writeField(json, "rules", analysis.region.name().toLowerCase(Locale.ROOT));
        writeField(json, "country", analysis.country);
        writeField(json, "source", analysis.source.name().toLowerCase(Locale.ROOT));
        json.endObject();
        json.name("columns");
        json.beginArray();
        // These four names describe the cells that each row below writes, in the same order.
        for (Object column : CollectionsKt.listOf(new String[]{"band", "channel", "overlappingNetworks", "dfs"})) {
            json.value((String) column);
        }
        json.endArray();
        json.name("rows");
        json.beginArray();
        for (ChannelPoint point : (List<ChannelPoint>) points) {
            json.beginArray();
            json.value(bandLabel(point.band));
            json.value(point.channel);
            json.value(point.networkCount);
            // dfs is computed for each row from channel and band; it is not stored in the point.
            json.value(ChannelRules.isDfsChannel(point.channel, point.band));
            json.endArray();
        }
        json.endArray();
        json.endObject();
    }

    // Serializes the connected network; its scan details are left out when no scan is
    // available.
    public static void writeConnection(JsonWriter json, ReportData report, NetworkAnonymizer anonymizer) throws IOException {
        ReportSnapshot snapshot = report.state;
        ConnectionInfo connection = snapshot.connection;
        // Without a connection, the connection key is omitted. The scan details further down
        // additionally need snapshot.scan.
        if (connection == null) return;
        ChannelKey key = connection.key;
        ScanSample sample = snapshot.scan;
        json.name("connection");
        json.beginObject();
        writeField(json, "ssid", anonymizer.maskSsid(key.ssid));
        writeField(json, "bssid", anonymizer.maskBssid(key.bssid));
        writeField(json, "band", bandLabel(connection.band));
        writeField(json, "channel", key.channel);
        writeField(json, "widthMhz", connection.channelWidth);
        writeField(json, "wifiStandard", connection.wifiStandard);
        SecurityType security = connection.security;
        // Unknown security is written as JSON null rather than as a label.
        writeField(json, "security", security != null ? security.label : null);
        writeField(json, "rssiDbm", connection.rssi);
        writeField(json, "linkSpeedMbps", connection.linkSpeed);
        writeField(json, "expectedLinkSpeedMbps", connection.expectedLinkSpeed);
        writeField(json, "isLinkSpeedPoor", connection.isLinkSpeedPoor);
        writeField(json, "isFastLinkDetected", connection.isFastLinkDetected);
        writeField(json, "phoneSupports5Ghz", connection.phoneSupports5Ghz);
        writeField(json, "dnsWorking", connection.dnsWorking);
        // Everything from frequencyMhz to leaseMinutes comes from the scan sample. These keys
        // disappear together when there is no scan, while the fields above stay.
        if (sample != null) {
            writeField(json, "frequencyMhz", sample.getFrequency());
            writeField(json, "capabilities", sample.getCapabilities());
            writeField(json, "wifiProtocol", sample.getWifiStandard());
            writeField(json, "routerVendor", sample.getVendor());
            writeField(json, "rxLinkSpeedMbps", sample.getRxLinkSpeed());
            writeField(json, "txLinkSpeedMbps", sample.getTxLinkSpeed());
            writeField(json, "maxRxLinkSpeedMbps", sample.getMaxRxLinkSpeed());
            writeField(json, "maxTxLinkSpeedMbps", sample.getMaxTxLinkSpeed());
            // Addresses go through maskHost, but the netmask further down is written unmasked.
            writeField(json, "ip", anonymizer.maskHost(sample.getIpAddress()));
            writeField(json, "gateway", anonymizer.maskHost(sample.getApIpAddress()));
            json.name("dns");
            json.beginArray();
            // Both DNS slots are tried. A slot is dropped when it is null, when it is blank, or
            // when it is 0.0.0.0. The dns list can therefore end up empty, but it is
            // always present while a scan exists.
            for (Object server : CollectionsKt.listOf(new String[]{sample.getDns1(), sample.getDns2()})) {
                String dns = (String) server;
                if (dns != null && !StringsKt.isBlank(dns) && !dns.equals("0.0.0.0")) {
                    json.value(anonymizer.maskHost(dns));
                }
            }
            json.endArray();
            writeField(json, "dhcpServer", anonymizer.maskHost(sample.getDhcpServer()));
            writeField(json, "netmask", sample.getNetmask());
            writeField(json, "leaseMinutes", sample.getLeaseMinutes());
        }
        json.endObject();
    }

    // Serializes the gateway ping round-trip times together with their stats.
    public static void writeGateway(JsonWriter json, ReportSnapshot snapshot) throws IOException {
        ConnectionInfo connection = snapshot.connection;
        List chartValues = snapshot.pingValues;
        // The gateway key is omitted without a connection. An empty ping list still produces the
        // key, with no samples under samplesMs.
        if (connection == null) return;
        json.name("gateway");
        json.beginObject();
        Double lastValue;
        // With no chart samples, a negative connection.latency means nothing was measured and gives
        // null. For example, latency 23 gives 23.0 and latency -1 gives null. Otherwise the value
        // is the newest sample.
        if (chartValues.isEmpty()) {
            lastValue = connection.latency >= 0 ? Double.valueOf(connection.latency) : null;
        } else {
            lastValue = (Double) CollectionsKt.last(chartValues);
        }
        writeField(json, "lastRttMs", lastValue != null ? Double.valueOf(round1(lastValue)) : null);
        // periodMs is the constant 1000; it is not read from any setting here.
        writeField(json, "periodMs", 1000L);
        PingStats stats = connection.pingStats;
        // Stats appear only once at least one sample was counted, so packetLossPercent is never asked
        // for with sampleCount 0 here.
        if (stats != null && stats.samples > 0) {
            json.name("stats");
            json.beginObject();
            writeField(json, "sampleCount", stats.samples);
            writeField(json, "lostCount", stats.lost);
            writeField(json, "lossPercent", stats.packetLossPercent());
            writeField(json, "medianMs", stats.averageLatency);
            writeField(json, "jitterMs", stats.jitter);
            json.endObject();
        }
        json.name("samplesMs");
        json.beginArray();
        for (Double value : (List<Double>) chartValues) {
            // A missing sample is kept as a null entry through nullValue(), the same call writeField makes
            // for null values, so the positions of the later samples are preserved.
            if (value == null) {
                json.nullValue();
                continue;
            }
            double rounded = round1(value);
            // Double.toString gives the digits, so 12.3 appears as 12.3 and 5.0 as 5.0, not as 5.
            json.value(rounded);
        }
        json.endArray();
        json.endObject();
    }

    // Serializes the newest [historyLimit] rows of the connection log. Columns are listed once
    // and rows carry them positionally to keep the document compact.
    public static void writeHistory(
        JsonWriter json,
        ReportSnapshot snapshot,
        NetworkAnonymizer anonymizer,
        int historyLimit
    ) throws IOException {
        Iterable history = CollectionsKt.takeLast(snapshot.history, historyLimit);
        // Unlike the other list sections, history is written even when the log is empty. Its row
        // count is the newest historyLimit rows, while the note reports snapshot.history.size()
        // as the total.
        json.name("history");
        json.beginObject();
        // The note embeds the current refresh interval; for example, 1000 gives "(refresh interval
        // 1000 ms)". It ends with trimmedNote's sentence when historyLimit is below the log size.
        writeField(json,
            "note",
            "Device-local timestamps (UTC offset as in generatedAt). One row per " +
                    "5 refresh ticks (refresh interval " +
                    snapshot.refreshIntervalMs + " ms), only while the app was in the foreground; " +
                    "the log restarts after 300 rows. Null means not measured yet." +
                    trimmedNote(snapshot.history.size(), historyLimit)
        );
        json.name("columns");
        json.beginArray();
        for (Object column : HISTORY_COLUMNS) json.value((String) column);
        json.endArray();
        json.name("rows");
        json.beginArray();
        // Each row writes its cells in HISTORY_COLUMNS order. Strings, numbers and
        // booleans each use their own value overload, matching how writeField maps those types.
        for (ScanSample sample : (Iterable<ScanSample>) history) {
            json.beginArray();
            json.value(sample.getTimestamp());
            json.value(anonymizer.maskSsid(sample.getSsid()));
            json.value(anonymizer.maskBssid(sample.getBssid()));
            json.value(sample.getRssi());
            json.value(sample.getLinkSpeed());
            json.value(sample.getRxLinkSpeed());
            json.value(sample.getTxLinkSpeed());
            json.value(sample.getFrequency());
            json.value(sample.getChannel());
            json.value(sample.getChannelWidth());
            // A negative RTT, jitter or loss marks a value not yet measured and becomes null. For
            // example, -1 gives null, while 0 stays 0.
            long gatewayRtt = Math.round(sample.getLatency());
            json.value(gatewayRtt >= 0L ? Long.valueOf(gatewayRtt) : null);
            int gatewayJitter = sample.getJitter();
            json.value(gatewayJitter >= 0 ? Integer.valueOf(gatewayJitter) : null);
            int gatewayLoss = sample.getPacketLoss();
            json.value(gatewayLoss >= 0 ? Integer.valueOf(gatewayLoss) : null);
            json.value(sample.isConnected());
            json.value(sample.getDnsWorking());
            json.endArray();
        }
        json.endArray();
        json.endObject();
    }

    // Serializes the most recent connected-network RSSI samples captured by the signal
    // finder, columns listed once; only the newest [signalFinderLimit] reach the document.
    public static void writeSignalFinder(
        JsonWriter json,
        ReportSnapshot snapshot,
        NetworkAnonymizer anonymizer,
        int signalFinderLimit
    ) throws IOException {
        List signal = snapshot.signalSamples;
        // With no signal samples, the signalFinder key is left out.
        if (signal.isEmpty()) return;

        json.name("signalFinder");
        json.beginObject();
        // trimmedNote compares the total sample count with signalFinderLimit. For example, 250
        // samples with a limit of 200 append "the oldest 50 of 250 rows were dropped".
        writeField(json,
            "note",
            "RSSI of the connected network measured by the Live signal tracker; " +
                    "timestampMs is Unix epoch ms." + trimmedNote(signal.size(), signalFinderLimit)
        );
        json.name("columns");
        json.beginArray();
        for (Object column : SIGNAL_FINDER_COLUMNS) json.value((String) column);
        json.endArray();
        json.name("rows");
        json.beginArray();
        // The newest signalFinderLimit rows, oldest first.
        for (SignalSample sample : (List<SignalSample>) CollectionsKt.takeLast(signal, signalFinderLimit)) {
            json.beginArray();
            json.value(sample.timestamp);
            json.value(anonymizer.maskSsid(sample.ssid));
            json.value(anonymizer.maskBssid(sample.bssid));
            json.value(sample.rssi);
            json.endArray();
        }
        json.endArray();
        json.endObject();
    }

    // Device info: what the phone reports about itself.
    public static void writeAppAndDevice(JsonWriter json, ReportSnapshot snapshot, NetworkAnonymizer anonymizer) throws IOException {
        AppInfo app = snapshot.app;
        ScanSample sample = snapshot.scan;
        // locale is a top-level key beside schema and generatedAt; it is not part of the app
        // object.
        writeField(json, "locale", app.locale);
        json.name("app");
        json.beginObject();
        writeField(json, "name", app.appName);
        writeField(json, "version", app.appVersion);
        json.endObject();
        json.name("device");
        json.beginObject();
        writeField(json, "manufacturer", app.deviceManufacturer);
        writeField(json, "model", app.deviceModel);
        writeField(json, "androidApi", app.androidApi);
        // wifiMac and the capabilities object both need the scan sample. Without it, device holds
        // only manufacturer, model and androidApi.
        if (sample != null) {
            // The phone MAC is omitted when the report is redacted.
            if (!anonymizer.enabled) writeField(json, "wifiMac", sample.getMacAddress());
            json.name("capabilities");
            json.beginObject();
            writeField(json, "band5Ghz", sample.is5GhzSupported());
            writeField(json, "band6Ghz", sample.is6GhzSupported());
            writeField(json, "wifi5Ac", sample.isWifiAcSupported());
            writeField(json, "wifi6Ax", sample.isWifiAxSupported());
            writeField(json, "dualBandSimultaneous", sample.isDualBandSupported());
            writeField(json, "rttToAp", sample.isRttSupported());
            writeField(json, "wifiDirectP2p", sample.isP2pSupported());
            writeField(json, "tdls", sample.isTdlsSupported());
            json.endObject();
        }
        json.endObject();
    }

    // Tells an LLM consumer whether the neighbor list is fresh: Android throttles apps to
    // 4 Wi-Fi scans per 2 minutes, so neighbors/channelUsage/overlaps can be up to 2 minutes
    // old unless throttling is switched off in developer options.
    public static void writeWifiScanThrottling(JsonWriter json, ReportSnapshot snapshot) throws IOException {
        json.name("wifiScanThrottling");
        json.beginObject();
        // enabled is always written. canBeDisabled, note and helpUrl appear only while throttling
        // is on.
        writeField(json, "enabled", snapshot.wifiScanThrottled);
        if (snapshot.wifiScanThrottled) {
            // Build.VERSION_CODES.Q is API level 29, so devices below that level report false.
            writeField(json, "canBeDisabled", snapshot.app.androidApi >= Build.VERSION_CODES.Q);
            writeField(json,
                "note",
                "Android lets an app scan for Wi-Fi networks only 4 times per 2 minutes, " +
                        "so neighbors, channelUsage and overlap data can be up to 2 minutes old. " +
                        "Turning it off (Developer options > Wi-Fi scan throttling) lets the app " +
                        "scan on every refresh (up to once per second)."
            );
            writeField(json,
                "helpUrl",
                "https://blog.example/2019/09/04/" +
                        "android-10-improve-wifi-scan-accuracy-disable-throttling"
            );
        }
        json.endObject();
    }

    /**
     * Writes every neighbor as one object after ordering the list with
     * NeighborComparator(0). An empty list leaves out the neighbors key. relation and
     * overlapsConnected are copied from the entry rather than recomputed here, so masking the
     * names never changes them.
     */
    public static void writeNeighbors(JsonWriter json, ReportData report, NetworkAnonymizer anonymizer) throws IOException {
        List entries = report.neighbors;
        if (entries.isEmpty()) return;

        json.name("neighbors");
        json.beginArray();
        for (NeighborEntry item : (List<NeighborEntry>) CollectionsKt.sortedWith(entries, new NeighborComparator(0))) {
            AccessPoint neighbor = item.ap;
            json.beginObject();
            writeField(json, "ssid", anonymizer.maskSsid(neighbor.ssid));
            writeField(json, "bssid", anonymizer.maskBssid(neighbor.bssid));
            writeField(json, "relation", item.relation.label);
            writeField(json, "band", bandLabel(neighbor.band));
            writeField(json, "channel", neighbor.channel);
            writeField(json, "widthMhz", neighbor.width);
            writeField(json, "levelDbm", neighbor.signal);
            SecurityType security = neighbor.security;
            writeField(json, "security", security != null ? security.label : null);
            writeField(json, "wifiStandard", neighbor.wifiStandard);
            writeField(json, "overlapsConnected", item.overlap);
            json.endObject();
        }
        json.endArray();
    }

    // Rounds to one decimal place.
    private static double round1(double value) {
        // Scales by ten, rounds with Math.round and scales back: 12.345 becomes 123.45, then 123,
        // then 12.3. For -0.25 the steps are -2.5, then -2, then -0.2, because Math.round rounds
        // halves upward. Math.round returns 0 for NaN, so NaN becomes 0.0.
        return Math.round(value * 10.0) / 10.0;
    }

    public static String bandLabel(WifiBand band) {
        // A null band gives null, which writeField turns into JSON null. An unhandled band throws
        // NoWhenBranchMatchedException.
        if (band == null) return null;
        switch (band) {
            case GHZ_2_4:
                return "2.4GHz";
            case GHZ_5:
                return "5GHz";
            case GHZ_6:
                return "6GHz";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    // Writes one key-value pair of the document; nulls become JSON null so consumers can
    // tell "unknown" from any real value.
    public static void writeField(JsonWriter json, String name, Object value) throws IOException {
        // The key is written first, then exactly one value. Boolean is checked before Number.
        // Anything else, such as an enum or a Character, falls back to its toString text and is
        // written as a string.
        json.name(name);
        if (value == null) {
            json.nullValue();
            return;
        }
        if (value instanceof String) {
            json.value((String) value);
            return;
        }
        if (value instanceof Boolean) {
            json.value((Boolean) value);
            return;
        }
        if (value instanceof Number) {
            json.value((Number) value);
            return;
        }
        json.value(value.toString());
    }

    // Largest number of rows whose rendering fits inside MAX_JSON_CHARS (binary search).
    public static int maxFittingRows(int totalRows, Function1 renderPrefix) {
        // Searches 0 to totalRows for the largest count whose renderPrefix text stays within
        // MAX_JSON_CHARS UTF-16 chars; this assumes more rows never render shorter. mid rounds up
        // so the loop always moves. For example, with totalRows 10, where 6 rows fit and 7 don't,
        // mid goes 5 (low 5), 8 (high 7), 6 (low 6), 7 (high 6), and 6 is returned. Zero rows are
        // never rendered, so 0 also comes back when not even one row fits.
        int low = 0;
        int high = totalRows;
        while (low < high) {
            int mid = (low + high + 1) / 2;
            if (((String) renderPrefix.invoke(mid)).length() <= MAX_JSON_CHARS) low = mid; else high = mid - 1;
        }
        return low;
    }

    // Shared wording for capped sections: tells the consumer how the log was limited.
    public static String trimmedNote(int available, int included) {
        // An included count at or above available means nothing was dropped and adds no text. For
        // example, available 300 and included 120 gives "the oldest 180 of 300 rows were dropped."
        if (included >= available) return "";
        return " Trimmed to fit the size limit: the oldest " + (available - included) + " of " + available + " rows were dropped.";
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens and the checked exception leaves unchanged.
        // The RuntimeException return type only lets callers write throw sneakyThrow(e), so the
        // compiler sees that path end.
        throw (T) thrown;
    }
}
