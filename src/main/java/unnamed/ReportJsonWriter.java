/*
 * Builds one JSON report from a ReportData snapshot by streaming every field through a single dz
 * writer backed by a StringWriter. toJson fixes the order of the sections and passes the same
 * writer and NetworkAnonymizer to each write method, and each method adds its own top-level key.
 * Most sections return before writing their key when their data is missing, so they are simply
 * absent from the output. Scalar fields go through writeField, while the history, signal-finder
 * and channel-usage tables list their column names once and then write each row's cells in that
 * order. maxFittingRows and trimmedNote support choosing the history and signal-finder limits that
 * keep the output under MAX_JSON_CHARS, and they report how many rows were dropped.
 */
package unnamed;

import android.os.Build;

import org.jetbrains.annotations.NonNls;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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
    public static final List HISTORY_COLUMNS = ae.z(new String[]{
            "time", "ssid", "bssid",
            "rssiDbm", "linkSpeedMbps", "rxLinkSpeedMbps", "txLinkSpeedMbps",
            "frequencyMhz", "channel", "widthMhz", "latencyMs", "jitterMs",
            "lossPercent", "connected", "dnsWorking"});

    /**
     * Header for the writeSignalFinder rows, which write time, masked SSID, masked BSSID and RSSI
     * in this order.
     */
    @NonNls
    public static final List SIGNAL_FINDER_COLUMNS = ae.z(new String[]{"timestampMs", "ssid", "bssid", "rssiDbm"});

    // Renders [report] as JSON; [redact] replaces SSIDs and BSSIDs with stable pseudonyms and
    // public IPs with "public", and leaves out the phone MAC.
    public static String toJson(
        ReportData report,
        boolean redact,
        int signalFinderLimit,
        int historyLimit
    ) {
        // One anonymizer instance is handed to every section, so all masking in the document goes
        // through it. writeAppAndDevice also reads its isEnabled flag to decide whether the phone
        // MAC is written.
        NetworkAnonymizer anonymizer = new NetworkAnonymizer(redact);
        StringWriter writer = new StringWriter();
        dz json = new dz(writer);
        try {
            // Every c() in this class is later closed by a g(), and every b() by an f(). These
            // pairs nest, and each section method leaves them balanced, which the final g() of
            // this method depends on.
            json.c();
            writeField(json, "schema", "wifiinfopro.ai-report/1");
            ReportSnapshot snapshot = report.state;
            // The history note tells readers to take the UTC offset from this value, so its text
            // form has to keep the offset.
            writeField(json, "generatedAt", snapshot.capturedAt.toString());
            writeAppAndDevice(json, snapshot, anonymizer);
            writeWifiScanThrottling(json, snapshot);

            // The privacy object is always written, so a consumer can read redacted even when it
            // is false. The explanatory note appears only for redacted reports.
            json.h("privacy");
            json.c();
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
            json.g();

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
            json.g();
        } catch (Throwable failure) {
            // Closes the writer without hiding the original failure.
            nh.e(json, failure);
            // Rethrowing a Throwable compiles without a throws clause because the try body throws
            // only unchecked exceptions, and Java's precise rethrow keeps that narrower type.
            throw failure;
        }
        // close() runs only on the success path, because the catch branch has already passed the
        // writer to nh.e. A StringWriter keeps its buffer readable after close, so toString still
        // returns the full text.
        json.close();
        return writer.toString();
    }

    // Serializes the connection diagnosis together with its advice entries, followed by the
    // thresholds it uses.
    public static void writeAnalysis(dz json, ReportData report, NetworkAnonymizer anonymizer) {
        ReportSnapshot snapshot = report.state;
        // When there are no check results, the whole analysis key and the thresholds object that
        // follows it are both left out.
        if (snapshot.checkResults.isEmpty()) return;

        json.h("analysis");
        json.b();
        for (CheckResult result : (List<CheckResult>) snapshot.checkResults) {
            json.c();
            writeField(json, "check", result.check.name().toLowerCase(Locale.US));
            writeField(json, "verdict", result.verdict.name().toLowerCase(Locale.US));
            json.h("advice");
            json.b();
            // Each advice entry is first converted into an AdviceItem, and the items are written
            // afterwards in list order.
            ArrayList<AdviceItem> items = new ArrayList<>(be.C(result.advice));
            for (Advice advice : (Iterable<Advice>) result.advice) {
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
                    item = new AdviceItem("five_ghz_available", x20.E(new l50[]{
                            new l50("levelDbm", fiveGhz.levelDbm),
                            new l50("otherSsid", anonymizer.maskSsid(fiveGhz.otherSsid))}));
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
                    item = new AdviceItem("set_channel", x20.E(new l50[]{
                            new l50("channel", setChannel.channel),
                            new l50("band", bandLabel(setChannel.band)),
                            new l50("dfs", ChannelRules.isDfsChannel(setChannel.channel, setChannel.band))}));
                } else if (advice.equals(Advice.NoBetterChannel.INSTANCE)) {
                    item = new AdviceItem("no_clearly_better_channel");
                } else if (advice.equals(Advice.Use20MhzOn24Ghz.INSTANCE)) {
                    item = new AdviceItem("use_20mhz_on_2_4ghz");
                } else {
                    ErrorUtils.unexpectedCase();
                    return;
                }
                items.add(item);
            }
            for (AdviceItem item : items) {
                json.c();
                writeField(json, "type", item.type);
                // Param values pass through writeField, so Strings, Booleans and Numbers keep
                // their JSON types. A null value, such as an unknown band from bandLabel, becomes
                // JSON null.
                for (Object param : item.params.entrySet()) {
                    Map.Entry entry = (Map.Entry) param;
                    writeField(json, (String) entry.getKey(), entry.getValue());
                }
                json.g();
            }
            json.f();
            json.g();
        }
        json.f();

        // All of these thresholds except bestChannelsMinSignalDbm are literals written for the
        // consumer and are not read from the analysis. Changing a limit elsewhere needs the same
        // change here.
        json.h("thresholds");
        json.c();
        writeField(json, "poorSignalDbm", -80);
        writeField(json, "highLatencyMs", 100);
        writeField(json, "jitterWarningMs", 30);
        writeField(json, "lossWarningPercent", 3);
        writeField(json, "lossProblemPercent", 5);
        writeField(json, "lossWarningMinLost", 2);
        writeField(json, "lossProblemMinLost", 3);
        writeField(json, "minSamplesForVerdict", 30);
        writeField(json, "bestChannelsMinSignalDbm", snapshot.bestChannelsMinSignalDbm);
        json.g();
    }

    // Serializes the channel occupancy as shown on the Best Channels tab, one row per
    // channel.
    public static void writeChannelUsage(dz json, ReportData report) {
        List points = report.channelUsage;
        // With no points, the channelUsage key is left out entirely.
        if (points.isEmpty()) return;

        json.h("channelUsage");
        json.c();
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
        json.h("regulatoryRegion");
        json.c();
        writeField(json, "rules", analysis.rules.name().toLowerCase(Locale.ROOT));
        writeField(json, "country", analysis.countryCode);
        writeField(json, "source", analysis.source.name().toLowerCase(Locale.ROOT));
        json.g();
        json.h("columns");
        json.b();
        // These four names describe the cells that each row below writes, in the same order.
        for (Object column : ae.z(new String[]{"band", "channel", "overlappingNetworks", "dfs"})) {
            json.p((String) column);
        }
        json.f();
        json.h("rows");
        json.b();
        for (ChannelUsagePoint point : (List<ChannelUsagePoint>) points) {
            json.b();
            json.p(bandLabel(point.band));
            json.o(point.channel);
            json.o(point.networkCount);
            // dfs is computed for each row from channel and band; it is not stored in the point.
            json.q(ChannelRules.isDfsChannel(point.channel, point.band));
            json.f();
        }
        json.f();
        json.g();
    }

    // Serializes the connected network; its scan details are left out when no scan is
    // available.
    public static void writeConnection(dz json, ReportData report, NetworkAnonymizer anonymizer) {
        ReportSnapshot snapshot = report.state;
        ConnectionInfo connection = snapshot.connection;
        // Without a connection, the connection key is omitted. The scan details further down
        // additionally need snapshot.scan.
        if (connection == null) return;
        NetworkKey key = connection.key;
        WifiSample sample = snapshot.scan;
        json.h("connection");
        json.c();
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
            writeField(json, "wifiProtocol", sample.getWifiProtocol());
            writeField(json, "routerVendor", sample.getRouterVendor());
            writeField(json, "rxLinkSpeedMbps", sample.getRxLinkSpeed());
            writeField(json, "txLinkSpeedMbps", sample.getTxLinkSpeed());
            writeField(json, "maxRxLinkSpeedMbps", sample.getMaxRxLinkSpeed());
            writeField(json, "maxTxLinkSpeedMbps", sample.getMaxTxLinkSpeed());
            // Addresses go through maskHost, but the netmask further down is written unmasked.
            writeField(json, "ip", anonymizer.maskHost(sample.getIp()));
            writeField(json, "gateway", anonymizer.maskHost(sample.getGateway()));
            json.h("dns");
            json.b();
            // Both DNS slots are tried. A slot is dropped when it is null, when gf0.Z returns true
            // for it, or when it is 0.0.0.0. The dns list can therefore end up empty, but it is
            // always present while a scan exists.
            for (Object server : ae.z(new String[]{sample.getDns1(), sample.getDns2()})) {
                String dns = (String) server;
                if (dns != null && !gf0.Z(dns) && !dns.equals("0.0.0.0")) {
                    json.p(anonymizer.maskHost(dns));
                }
            }
            json.f();
            writeField(json, "dhcpServer", anonymizer.maskHost(sample.getDhcpServer()));
            writeField(json, "netmask", sample.getNetmask());
            writeField(json, "leaseMinutes", sample.getLeaseMinutes());
        }
        json.g();
    }

    // Serializes the gateway ping round-trip times together with their stats.
    public static void writeGateway(dz json, ReportSnapshot snapshot) {
        ConnectionInfo connection = snapshot.connection;
        List chartValues = snapshot.pingValues;
        // The gateway key is omitted without a connection. An empty ping list still produces the
        // key, with no samples under samplesMs.
        if (connection == null) return;
        json.h("gateway");
        json.c();
        Double lastValue;
        // With no chart samples, a negative gatewayRtt means nothing was measured and gives null.
        // For example, gatewayRtt 23 gives 23.0 and gatewayRtt -1 gives null. Otherwise the value
        // is whatever zd.K returns for the samples.
        if (chartValues.isEmpty()) {
            lastValue = connection.gatewayRtt >= 0 ? Double.valueOf(connection.gatewayRtt) : null;
        } else {
            lastValue = (Double) zd.K(chartValues);
        }
        writeField(json, "lastRttMs", lastValue != null ? Double.valueOf(round1(lastValue)) : null);
        // periodMs is the constant 1000; it is not read from any setting here.
        writeField(json, "periodMs", 1000L);
        GatewayStats stats = connection.gatewayStats;
        // Stats appear only once at least one sample was counted, so getLossPercent is never asked
        // for with sampleCount 0 here.
        if (stats != null && stats.sampleCount > 0) {
            json.h("stats");
            json.c();
            writeField(json, "sampleCount", stats.sampleCount);
            writeField(json, "lostCount", stats.lostCount);
            writeField(json, "lossPercent", stats.getLossPercent());
            writeField(json, "medianMs", stats.medianMs);
            writeField(json, "jitterMs", stats.jitterMs);
            json.g();
        }
        json.h("samplesMs");
        json.b();
        for (Double value : (List<Double>) chartValues) {
            // A missing sample is kept as a null entry through j(), the same call writeField makes
            // for null values, so the positions of the later samples are preserved.
            if (value == null) {
                json.j();
                continue;
            }
            double rounded = round1(value);
            // Writes the number directly; non-finite values are rejected unless the writer is lenient.
            json.r();
            if (!json.g && (Double.isNaN(rounded) || Double.isInfinite(rounded))) {
                throw new IllegalArgumentException("Numeric values must be finite, but was " + rounded);
            }
            // The digits go straight into json.b through Double.toString, so 12.3 appears as 12.3
            // and 5.0 as 5.0, not as 5.
            json.a();
            try {
                json.b.append(Double.toString(rounded));
            } catch (IOException e) {
                // An IOException from json.b is rethrown unchanged through sneakyThrow, so this
                // method needs no throws clause.
                throw sneakyThrow(e);
            }
        }
        json.f();
        json.g();
    }

    // Serializes the newest [historyLimit] rows of the connection log. Columns are listed once
    // and rows carry them positionally to keep the document compact.
    public static void writeHistory(
        dz json,
        ReportSnapshot snapshot,
        NetworkAnonymizer anonymizer,
        int historyLimit
    ) {
        Iterable history = zd.P(historyLimit, snapshot.history);
        // Unlike the other list sections, history is written even when the log is empty. Its row
        // count comes from zd.P with historyLimit, while the note reports snapshot.history.size()
        // as the total.
        json.h("history");
        json.c();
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
        json.h("columns");
        json.b();
        for (Object column : HISTORY_COLUMNS) json.p((String) column);
        json.f();
        json.h("rows");
        json.b();
        // Each row writes its cells in HISTORY_COLUMNS order. Strings use p, numbers use o and
        // booleans use q, matching how writeField maps those types.
        for (WifiSample sample : (Iterable<WifiSample>) history) {
            json.b();
            json.p(sample.getTime());
            json.p(anonymizer.maskSsid(sample.getSsid()));
            json.p(anonymizer.maskBssid(sample.getBssid()));
            json.o(sample.getRssi());
            json.o(sample.getLinkSpeed());
            json.o(sample.getRxLinkSpeed());
            json.o(sample.getTxLinkSpeed());
            json.o(sample.getFrequency());
            json.o(sample.getChannel());
            json.o(sample.getChannelWidth());
            // A negative RTT, jitter or loss marks a value not yet measured and becomes null. For
            // example, -1 gives null, while 0 stays 0.
            long gatewayRtt = sample.getGatewayRtt();
            json.o(gatewayRtt >= 0L ? Long.valueOf(gatewayRtt) : null);
            int gatewayJitter = sample.getGatewayJitter();
            json.o(gatewayJitter >= 0 ? Integer.valueOf(gatewayJitter) : null);
            int gatewayLoss = sample.getGatewayLoss();
            json.o(gatewayLoss >= 0 ? Integer.valueOf(gatewayLoss) : null);
            json.q(sample.isConnected());
            json.q(sample.getDnsWorking());
            json.f();
        }
        json.f();
        json.g();
    }

    // Serializes the most recent connected-network RSSI samples captured by the signal
    // finder, columns listed once; only the newest [signalFinderLimit] reach the document.
    public static void writeSignalFinder(
        dz json,
        ReportSnapshot snapshot,
        NetworkAnonymizer anonymizer,
        int signalFinderLimit
    ) {
        List signal = snapshot.signalSamples;
        // With no signal samples, the signalFinder key is left out.
        if (signal.isEmpty()) return;

        json.h("signalFinder");
        json.c();
        // trimmedNote compares the total sample count with signalFinderLimit. For example, 250
        // samples with a limit of 200 append "the oldest 50 of 250 rows were dropped".
        writeField(json,
            "note",
            "RSSI of the connected network measured by the Live signal tracker; " +
                    "timestampMs is Unix epoch ms." + trimmedNote(signal.size(), signalFinderLimit)
        );
        json.h("columns");
        json.b();
        for (Object column : SIGNAL_FINDER_COLUMNS) json.p((String) column);
        json.f();
        json.h("rows");
        json.b();
        // Rows come from zd.P applied with the limit, in the order it returns them.
        for (SignalSample sample : (List<SignalSample>) zd.P(signalFinderLimit, signal)) {
            json.b();
            json.n(sample.time);
            json.p(anonymizer.maskSsid(sample.ssid));
            json.p(anonymizer.maskBssid(sample.bssid));
            json.o(sample.rssi);
            json.f();
        }
        json.f();
        json.g();
    }

    // Device info: what the phone reports about itself.
    public static void writeAppAndDevice(dz json, ReportSnapshot snapshot, NetworkAnonymizer anonymizer) {
        AppInfo app = snapshot.app;
        WifiSample sample = snapshot.scan;
        // locale is a top-level key beside schema and generatedAt; it is not part of the app
        // object.
        writeField(json, "locale", app.locale);
        json.h("app");
        json.c();
        writeField(json, "name", app.appName);
        writeField(json, "version", app.appVersion);
        json.g();
        json.h("device");
        json.c();
        writeField(json, "manufacturer", app.deviceManufacturer);
        writeField(json, "model", app.deviceModel);
        writeField(json, "androidApi", app.androidApi);
        // wifiMac and the capabilities object both need the scan sample. Without it, device holds
        // only manufacturer, model and androidApi.
        if (sample != null) {
            // The phone MAC is omitted when the report is redacted.
            if (!anonymizer.isEnabled) writeField(json, "wifiMac", sample.getWifiMac());
            json.h("capabilities");
            json.c();
            writeField(json, "band5Ghz", sample.is5GhzSupported());
            writeField(json, "band6Ghz", sample.is6GhzSupported());
            writeField(json, "wifi5Ac", sample.isWifi5AcSupported());
            writeField(json, "wifi6Ax", sample.isWifi6AxSupported());
            writeField(json, "dualBandSimultaneous", sample.isDualBandSimultaneousSupported());
            writeField(json, "rttToAp", sample.isRttToApSupported());
            writeField(json, "wifiDirectP2p", sample.isP2pSupported());
            writeField(json, "tdls", sample.isTdlsSupported());
            json.g();
        }
        json.g();
    }

    // Tells an LLM consumer whether the neighbor list is fresh: Android throttles apps to
    // 4 Wi-Fi scans per 2 minutes, so neighbors/channelUsage/overlaps can be up to 2 minutes
    // old unless throttling is switched off in developer options.
    public static void writeWifiScanThrottling(dz json, ReportSnapshot snapshot) {
        json.h("wifiScanThrottling");
        json.c();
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
        json.g();
    }

    /**
     * Writes every neighbor as one object after ordering the list with zd.N and
     * NeighborComparator(0). An empty list leaves out the neighbors key. relation and
     * overlapsConnected are copied from the entry rather than recomputed here, so masking the
     * names never changes them.
     */
    public static void writeNeighbors(dz json, ReportData report, NetworkAnonymizer anonymizer) {
        List entries = report.neighbors;
        if (entries.isEmpty()) return;

        json.h("neighbors");
        json.b();
        for (NeighborEntry item : (List<NeighborEntry>) zd.N(entries, new NeighborComparator(0))) {
            AccessPoint neighbor = item.ap;
            json.c();
            writeField(json, "ssid", anonymizer.maskSsid(neighbor.ssid));
            writeField(json, "bssid", anonymizer.maskBssid(neighbor.bssid));
            writeField(json, "relation", item.relation.label);
            writeField(json, "band", bandLabel(neighbor.band));
            writeField(json, "channel", neighbor.channel);
            writeField(json, "widthMhz", neighbor.channelWidth);
            writeField(json, "levelDbm", neighbor.level);
            SecurityType security = neighbor.security;
            writeField(json, "security", security != null ? security.label : null);
            writeField(json, "wifiStandard", neighbor.wifiStandard);
            writeField(json, "overlapsConnected", item.overlap);
            json.g();
        }
        json.f();
    }

    // Rounds to one decimal place.
    private static double round1(double value) {
        // Scales by ten, rounds with Math.round and scales back: 12.345 becomes 123.45, then 123,
        // then 12.3. For -0.25 the steps are -2.5, then -2, then -0.2, because Math.round rounds
        // halves upward. Math.round returns 0 for NaN, so NaN becomes 0.0.
        return Math.round(value * 10.0) / 10.0;
    }

    public static String bandLabel(WifiBand band) {
        // A null band gives null, which writeField turns into JSON null. An unhandled band reaches
        // ErrorUtils.unexpectedCase and, if that returns, also gives null.
        if (band == null) return null;
        switch (band) {
            case BAND_24GHZ:
                return "2.4GHz";
            case BAND_5GHZ:
                return "5GHz";
            case BAND_6GHZ:
                return "6GHz";
            default:
                ErrorUtils.unexpectedCase();
                return null;
        }
    }

    // Writes one key-value pair of the document; nulls become JSON null so consumers can
    // tell "unknown" from any real value.
    public static void writeField(dz json, String name, Object value) {
        // The key is written first, then exactly one value. Boolean is checked before Number.
        // Anything else, such as an enum or a Character, falls back to its toString text and is
        // written as a string.
        json.h(name);
        if (value == null) {
            json.j();
            return;
        }
        if (value instanceof String) {
            json.p((String) value);
            return;
        }
        if (value instanceof Boolean) {
            json.q((Boolean) value);
            return;
        }
        if (value instanceof Number) {
            json.o((Number) value);
            return;
        }
        json.p(value.toString());
    }

    // Largest number of rows whose rendering fits inside MAX_JSON_CHARS (binary search).
    public static int maxFittingRows(int totalRows, du renderPrefix) {
        // Searches 0 to totalRows for the largest count whose renderPrefix.h text stays within
        // MAX_JSON_CHARS UTF-16 chars; this assumes more rows never render shorter. mid rounds up
        // so the loop always moves. For example, with totalRows 10, where 6 rows fit and 7 don't,
        // mid goes 5 (low 5), 8 (high 7), 6 (low 6), 7 (high 6), and 6 is returned. Zero rows are
        // never rendered, so 0 also comes back when not even one row fits.
        int low = 0;
        int high = totalRows;
        while (low < high) {
            int mid = (low + high + 1) / 2;
            if (((String) renderPrefix.h(mid)).length() <= MAX_JSON_CHARS) low = mid; else high = mid - 1;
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
