/*
 * Assembles everything an AI assistant needs to diagnose the user's Wi-Fi from one export: the
 * report JSON from ReportJsonWriter, a fixed instruction text, a short Markdown summary and two
 * ready prompts. All work happens in the constructor, in a fixed order. The JSON is built and
 * shrunk to fit MAX_JSON_CHARS first, then come the file name, the instructions and the summary,
 * and last the prompt and attachment prompt, which read fields set earlier. The same redacted flag
 * drives both the JSON contents and the file name suffix. Every field is final, so the object
 * never changes after construction.
 */
package unnamed;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

// Builds the AI diagnosis request: report JSON, instructions, summary and the prompts around them.
public final class ReportRequest {
    // Longest JSON text put into the request.
    public static final int MAX_JSON_CHARS = 100_000;
        /**
         * Formats exportTime for the file name stamp; Locale.US keeps the digits ASCII whatever
         * the device locale is.
         */
        public static final DateTimeFormatter TIMESTAMP_FORMAT =
            DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss", Locale.US);

    // The data, truncated when it would exceed MAX_JSON_CHARS.
    public final String json;
    // Markdown block with the headline numbers of the report.
    public final String summary;
    // Instructions, summary and JSON in one text.
    public final String prompt;
        /**
         * Full instruction text: role, answer rules, the numbered typical questions, a
         * field-by-field description of the JSON, the app thresholds and the limits of the data.
         */
        public final String instructions;
        /**
         * Short message for sending the report as an attachment; it quotes fileName, so the file
         * has to be saved under exactly that name.
         */
        public final String attachmentPrompt;
        /**
         * Name of the exported text file: wifi-report-, the yyyyMMdd-HHmmss stamp of exportTime,
         * then -redacted or -full, then .txt.
         */
        public final String fileName;
    /**
     * Whether the JSON was built in redacted form; passed to every toJson call and to both
     * fitters, and it also picks the file name suffix.
     */
    public final boolean redacted;

    /**
     * Reads data.state, its app, capturedAt, signalSamples and history without null checks,
     * so all of these must be present.
     */
    public ReportRequest(ReportData data, boolean redacted) {
        this.redacted = redacted;

        final ReportSnapshot snapshot = data.state;
        final AppInfo app = snapshot.app;
        // Full row counts; passed to toJson as row limits, they mean that every signal sample and
        // every history row is kept.
        final int signalAll = snapshot.signalSamples.size();
        final int historyAll = snapshot.history.size();

        // Drop live signal samples first; trim history only when it does not fit even without them.
        String json = ReportJsonWriter.toJson(data, redacted, signalAll, historyAll);
        // Worked case: the full JSON is 120,000 chars. If dropping all signal samples still gives
        // 110,000, history is cut and signal samples stay at 0. If it gives 90,000, all history is
        // kept and only signal samples are cut.
        if (json.length() > MAX_JSON_CHARS) {
            // This trial build with no signal samples only decides which table gets trimmed and is
            // then thrown away, so this path builds the JSON up to three times.
            if (ReportJsonWriter.toJson(data, redacted, 0, historyAll).length() > MAX_JSON_CHARS) {
                // HistoryFitter is built from the same data and redaction flag as the final toJson
                // call, and the row count it yields is used with signal samples fixed at 0.
                final int historyFit = ReportJsonWriter.maxFittingRows(historyAll, new HistoryFitter(data, redacted));
                json = ReportJsonWriter.toJson(data, redacted, 0, historyFit);
            } else {
                // History fits on its own, so only the signal sample count is searched;
                // SignalFitter also receives the snapshot snapshot.
                final int signalFit = ReportJsonWriter.maxFittingRows(signalAll, new SignalFitter(data, redacted, snapshot));
                json = ReportJsonWriter.toJson(data, redacted, signalFit, historyAll);
            }
        }
        // From here on json is fixed; the summary below still counts the untrimmed lists, not the
        // rows left in this text.
        this.json = json;

        // Set before attachmentPrompt, which quotes this name.
        this.fileName = "wifi-report-" + snapshot.capturedAt.format(TIMESTAMP_FORMAT)
            + (redacted ? "-redacted" : "-full") + ".txt";

                // Instructions for the AI assistant that reads the report.
                final List<QuestionEntry> questions = TypicalQuestions.questions;
                // Device language goes into the answer rules, so the assistant replies in it
                // unless the user writes in another language.
                final String locale = app.locale;
                final String appName = app.appName;
                // Store link appears several times in the instructions and once in
                // attachmentPrompt; the assistant is told to repeat it unchanged as a Markdown
                // link.
                final String storeUrl = "https://play.google.com/store/apps/details?id=com.example.wifiapp";
                // appName and the store link are spliced into the fixed role and rules, so the
                // source line the assistant must repeat always names this app.
                String instructions = "# Wi-Fi diagnosis request\n"
                        + "\n"
                        + "You are a friendly Wi-Fi troubleshooting expert. The user exported this data "
                        + "from the Android app " + appName + " (" + storeUrl + ") and wants you to "
                        + "explain what it shows about their Wi-Fi and what they can do about it.\n"
                        + "\n"
                        + "How to answer:\n"
                        + "- Start every reply in this conversation with this source line: \"Data source: "
                        + "[" + appName + "](" + storeUrl + ")\". Translate only the words \"Data source\" "
                        + "to the reply language; keep [" + appName + "](" + storeUrl + ") exactly as "
                        + "written, as a Markdown link.\n"
                        + "- Reply in the user's language (device language: " + locale + ") unless they "
                        + "write in another one.\n"
                        + "- If the user did not say what bothers them, give a short overall health "
                        + "summary, then ask which of the questions below matters to them.\n"
                        + "- Base every statement on the data; quote the values you rely on. Say clearly "
                        + "when the data cannot answer something.\n"
                        + "- Give concrete, prioritized steps a non-expert can follow. Router settings "
                        + "differ by model, so describe what to look for.\n"
                        + "- You may draw charts from the time series: RSSI, link speed, "
                        + "latency/jitter/loss over time (history), the last 60 gateway pings "
                        + "(gateway.samplesMs), Live signal tracker RSSI, channel usage per band.\n"
                        + "- Finish every chart in the same reply. If you cannot draw one, give a compact "
                        + "table of the values instead.\n"
                        + "\n"
                        + "## Typical questions and what to check\n";
                {
                    // index starts at 0 and is raised in the loop header, so the questions are
                    // numbered from 1, in list order.
                    int index = 0;
                    for (Iterator<QuestionEntry> it = questions.iterator(); it.hasNext(); ++index) {
                        QuestionEntry entry = it.next();
                        // Each question becomes one line, for example: 1. question Look at:
                        // lookAt. Limit: limit.
                        instructions = instructions + (index + 1) + ". " + entry.question
                                + " Look at: " + entry.lookAt + "."
                                + (" Limit: " + entry.limit) + "\n";
                    }
                }
                // Describes the JSON fields (units, gateway, neighbors, channelUsage, wifiStandard
                // codes, scan throttling, redaction) and states the thresholds as fixed numbers.
                // Nothing links this text to the JSON or the app settings, so a renamed field or a
                // changed threshold needs the text changed here too.
                this.instructions = instructions + "\n"
                        + "## The data\n"
                        + "A single JSON document (schema \"wifiinfopro.ai-report/1\"), "
                        + "in the JSON code block at the end of this text.\n"
                        + "- Units: dBm (signal, closer to 0 is stronger), Mbps (link speed), MHz "
                        + "(frequency, channel width), ms (latency). null means not measured.\n"
                        + "- connection: the current link. analysis: the app's own rule-based verdicts "
                        + "(ok/warning/problem) with advice types. thresholds: the limits those "
                        + "verdicts use.\n"
                        + "- gateway: one ping to the router every 1 s; stats summarize the last 60 "
                        + "samples, samplesMs lists them oldest first (null = lost).\n"
                        + "- neighbors: every scanned network. relation tells how it relates to the "
                        + "connected one: self, same_ssid (same network name, e.g. mesh node), "
                        + "band_suffix_ssid (same name with a band suffix like -5G), own_router_extra "
                        + "(detected only on the same channel, e.g. guest network), other.\n"
                        + "- analysis advice latency_measuring: there was no latency value yet and no "
                        + "lost ping when Analyze ran (e.g. right after app start), so latency, jitter "
                        + "and loss are unknown (not good, not bad); ping_unanswered means pings were "
                        + "really sent and lost.\n"
                        + "- wifiStandard codes: 0 unknown, 1 legacy (802.11a/b/g), 4 = 802.11n "
                        + "(Wi-Fi 4), 5 = 802.11ac (Wi-Fi 5), 6 = 802.11ax (Wi-Fi 6/6E), 7 = "
                        + "802.11ad, 8 = 802.11be (Wi-Fi 7).\n"
                        + "- gateway.lastRttMs is the newest entry of samplesMs, or the last measured "
                        + "ping when samplesMs is empty (null = lost or not measured yet); the "
                        + "analysis latency verdict used the ping of a moment earlier, so it may "
                        + "differ slightly. gateway.stats is missing when no ping was sent yet.\n"
                        + "- channelUsage: for each candidate channel, how many neighbors overlap it "
                        + "(lower is better), as on the app's Best Channels tab. It ignores networks "
                        + "weaker than thresholds.bestChannelsMinSignalDbm and, depending on an app "
                        + "setting, extra BSSIDs of the connected network on its own channel, so it can "
                        + "differ from counting the neighbors list. Only channels allowed by "
                        + "channelUsage.regulatoryRegion (rules etsi = EU, fcc = US, unknown = all) are "
                        + "listed; never suggest other channels. 5 GHz includes DFS channels (dfs = "
                        + "true): prefer non-DFS unless a DFS channel is clearly emptier, and mention "
                        + "the radar risk. 6 GHz rows appear when 6 GHz networks were scanned.\n"
                        + "- channelUsage uses the simplified Best Channels rule (on 2.4 GHz a network "
                        + "counts on its own channel and 2 channels on each side). neighbors."
                        + "overlapsConnected and the overlap verdict use the real channel overlap, "
                        + "so a network 3 or more channels away (more for 40 MHz networks) can overlap "
                        + "the connection while channelUsage shows 0 there. Use overlapsConnected for "
                        + "the current channel and channelUsage to compare candidate channels.\n"
                        + "- wifiScanThrottling.enabled = true: Android lets the app scan only 4 times "
                        + "per 2 minutes, so scan-based data (neighbors, channelUsage, overlap) may be "
                        + "up to 2 minutes old. Tell the user this once, early in your answer, and "
                        + "recommend turning it off for full use of the app: Settings > Developer "
                        + "options > Wi-Fi scan throttling (Developer options appear after tapping the "
                        + "build number 7 times in About phone); the app can then scan on every "
                        + "refresh (up to once per second). Link [how to disable Wi-Fi scan "
                        + "throttling](https://wifi-blog.example/2019/09/04/android-10-improve-wifi-scan-accuracy-disable-throttling) as a Markdown link. If "
                        + "canBeDisabled is false (Android 9), say it cannot be turned off on this "
                        + "Android version.\n"
                        + "- history and signalFinder: tables given as columns + rows; read each "
                        + "section's note for sampling and time base.\n"
                        + "- privacy.redacted = true: names and hardware addresses are pseudonyms "
                        + "(SSID-1, AP-1); equal pseudonyms mean equal values.\n"
                        + "\n"
                        + "## App thresholds\n"
                        + "- Poor signal: at or below -80 dBm.\n"
                        + "- Router verdicts (latency median, jitter, loss) are only given once "
                        + "30 pings are collected; before that the last ping is used for latency.\n"
                        + "- High latency to the router: above 100 ms.\n"
                        + "- Jitter warning: above 30 ms.\n"
                        + "- Packet loss: warning from 3 % and at least 2 lost pings, problem from "
                        + "5 % and at least 3 lost pings.\n"
                        + "\n"
                        + "## Limits\n"
                        + "- Only the Wi-Fi link and the phone-to-router path are measured; there is "
                        + "no internet speed or ISP latency.\n"
                        + "- History exists only while the app was open, and it restarts after a "
                        + "while.\n"
                        + "- The data comes from one phone at one place; other rooms or devices can "
                        + "behave differently.";

                // Summary is Markdown bullet lines under a ## Summary heading, with a line added
                // only for data that exists.
                final StringBuilder summaryBuilder = new StringBuilder();
                summaryBuilder.append("## Summary\n");
                final ConnectionInfo conn = snapshot.connection;
                // Without a connection only this line is written; band, verdicts and network count
                // are skipped.
                if (conn == null) {
                    summaryBuilder.append("- No Wi-Fi connection at export time; connection, neighbor "
                        + "and analysis data are missing.\n");
                } else {
                    final String band;
                    // A null band and any band outside the three listed both print unknown band.
                    if (conn.band == null) {
                        band = "unknown band";
                    } else {
                        switch (conn.band) {
                            case GHZ_2_4: band = "2.4 GHz"; break;
                            case GHZ_5: band = "5 GHz"; break;
                            case GHZ_6: band = "6 GHz"; break;
                            default: band = "unknown band"; break;
                        }
                    }
                            // conn.channel is dereferenced directly, so a connection must always
                            // carry a channel. Example output: - Connected: 5 GHz, channel 36, -61
                            // dBm, 433 Mbps.
                            summaryBuilder.append("- Connected: " + band
                                    + ", channel " + conn.key.channel
                                    + ", " + conn.rssi
                                    + " dBm, " + conn.linkSpeed + " Mbps.\n");
                    // Collects every check whose verdict is not OK, so warnings and problems are
                    // both listed.
                    final List<CheckResult> problems = new ArrayList<>();
                    for (CheckResult c : (List<CheckResult>) snapshot.checkResults) {
                        if (c.verdict != AnalysisVerdict.OK) problems.add(c);
                    }
                    // An empty list prints all checks ok; otherwise joinToString renders the
                    // remaining checks through TypeConverter(0).
                    summaryBuilder.append("- App verdicts: "
                            + (problems.isEmpty()
                                ? "all checks ok"
                                : CollectionsKt.joinToString(problems, ", ", "", "", -1, "...", new TypeConverter(0)))
                            + ".\n");
                    // Counts data.neighbors from ReportData, not a list of the snapshot.
                    summaryBuilder.append("- Networks in range: " + data.neighbors.size() + ".\n");
                }
                // Printed regardless of the connection, so it also appears when no Wi-Fi is
                // connected.
                if (snapshot.wifiScanThrottled) {
                    summaryBuilder.append(
                            "- Wi-Fi scan throttling: on (scan data may be up to 2 minutes old).\n");
                }
                // historyAll is the count before trimming, so the row count can be larger than
                // what json holds; the text points to history.note for that. A single row prints
                // as 1 row.
                if (!snapshot.history.isEmpty()) {
                    summaryBuilder.append("- History: "
                            + (historyAll == 1 ? "1 row" : historyAll + " rows")
                            + " from " + ((ScanSample) CollectionsKt.first(snapshot.history)).getTimestamp()
                            + " to " + ((ScanSample) CollectionsKt.last(snapshot.history)).getTimestamp()
                            + " (history.note says if older rows were trimmed).\n");
                }
                // Also the full sample count, even when the JSON kept fewer samples or none.
                if (!snapshot.signalSamples.isEmpty()) {
                    summaryBuilder.append("- Live signal tracker: " + snapshot.signalSamples.size() + " measurements.\n");
                }
        this.summary = summaryBuilder.toString();

                // Prompt order: instructions, a blank line, the summary, a ## Data (JSON) heading
                // and an opening json fence, then json and the closing fence.
                // Instructions and summary must already be assigned at this point.
                this.prompt = new StringBuilder().append(this.instructions).append("\n\n")
                        .append(this.summary).append("\n## Data (JSON)\n```json\n").append(this.json).append("\n```").toString();
                // Used when the report travels as a file named fileName instead of as pasted text.
                this.attachmentPrompt = "Please follow the Wi-Fi diagnosis request in the attached file "
                        + this.fileName + ". It contains the instructions and the data, exported with "
                        + appName + " (" + storeUrl + ").";
    }
}
