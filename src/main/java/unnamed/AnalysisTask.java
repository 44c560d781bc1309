/*
 * Runs one background job in one of two modes chosen by the constructor. The first mode grades the
 * current Wi-Fi connection on link speed, latency, signal, DNS, security and channel overlap, and
 * shows the verdicts in a dialog. The second pings one device and shows the reply text.
 * onPreExecute shows a progress dialog and, in analysis mode, stores a LatencyInfo snapshot in
 * state. doInBackground then runs buildResult or the ping, and onPostExecute or onCancelled closes
 * out. The shared fields change meaning with the mode, and buildResult relies on the LatencyInfo
 * that onPreExecute left in state.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.quasarel.wifiinfoPro.MainActivity;
import com.quasarel.wifiinfoPro.R;
import com.quasarel.wifiinfoPro.gui.SpeedMeter;
import com.quasarel.wifiinfoPro.gui.controls.ControlGroupLayout;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

// Mode 0 runs the network analysis, mode 1 pings a device.
public final class AnalysisTask extends BaseTask {
    /**
     * Holds the ping-mode ProgressDialog, or in analysis mode the LatencyInfo captured in
     * onPreExecute. Every reader casts it according to mode.
     */
    public Object state;
    /**
     * Every method tests mode != 0, so any value other than 0 takes the ping path.
     */
    public final int mode;
    /**
     * Holds an ApDevice in ping mode and a Context in analysis mode. doInBackground, onPreExecute
     * and captureReport cast it to match.
     */
    public final Object context;
    /**
     * In ping mode this is the theme string passed to isDarkTheme. In analysis mode it stays null
     * until buildResult overwrites it with the ReportSnapshot from captureReport.
     */
    public Object argument;
    /**
     * Analysis mode casts this to MainActivity everywhere, so the second constructor is the only
     * way to build an analysis task.
     */
    public final Activity activity;

    /**
     * Builds a ping-mode task. The theme only selects the dialog style, and dialogContext hosts
     * both the progress dialog and the result dialog.
     */
    public AnalysisTask(ApDevice device, String theme, Activity dialogContext) {
        super();
        this.mode = 1;
        context = device;
        argument = theme;
        activity = dialogContext;
    }

    /**
     * Builds an analysis-mode task. argument is left unset here because buildResult fills it
     * later.
     */
    public AnalysisTask(MainActivity activity, Context context) {
        super();
        this.mode = 0;
        this.activity = activity;
        this.context = context;
    }

    // Shows the progress dialog
    @Override
    public final void onPreExecute() {
        // Ping mode only needs an indeterminate, non-cancelable progress dialog. Its cancel button
        // is the single way to stop the task.
        if (mode != 0) {
            Context dialogContext = this.activity;
            if (MainActivity.isDarkTheme((String) this.argument)) {
                // The dark style is chosen from the same theme string that onPostExecute reads, so
                // both dialogs match.
                state = new ProgressDialog(dialogContext, R.style.DarkDialogStyle);
            } else {
                state = new ProgressDialog(dialogContext);
            }
            ((ProgressDialog) state).setMessage(dialogContext.getString(R.string.ping_dialog_waiting));
            ((ProgressDialog) state).setCancelable(false);
            ((ProgressDialog) state).setIndeterminate(true);
            ((ProgressDialog) state).setButton(DialogInterface.BUTTON_NEGATIVE,
                    dialogContext.getString(android.R.string.cancel), new CancelTaskListener(this, 2));
            ((ProgressDialog) state).show();
            // Returning here keeps ping mode from touching any MainActivity fields.
            return;
        }
        // In analysis mode the dialog is stored on the activity rather than in state, because
        // state is about to hold the LatencyInfo.
        MainActivity activity = (MainActivity) this.activity;
        activity.progressDialog = activity.createProgressDialog();
        activity.progressDialog
                .setMessage(((Context) context).getResources().getString(R.string.pdialogWaitingAnalyzingNetwork));
        // Back and outside taps do nothing, so the negative button's CancelTaskListener is the
        // user's only exit.
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                ((Context) context).getResources().getString(R.string.cancel), new CancelTaskListener(this, 0));

        // The task runs with the latest latency data, so it is captured here
        WifiScanTask task = activity.networkDetails;
        SpeedMeter speedMeter = activity.latencyMeter;
        LatencyInfo latencyInfo;
        // Without a scan task there are no ping statistics. Only the speed meter's latency is
        // kept, with null stats and measuring set to false.
        if (task == null) {
            // The float latency is truncated by the int cast, so 12.9 becomes 12. A negative value
            // later counts as "no latency yet".
            float latency = speedMeter.getLatencyInt();
            latencyInfo = new LatencyInfo((int) latency, null, false);
        } else {
            float latency = speedMeter.getLatencyInt();
            // Stats and the running flag come from the scan task's ping monitor. buildResult uses
            // them for the jitter, loss and measuring checks.
            PingStats stats = activity.networkDetails.pingTask.getStats();
            boolean running = activity.networkDetails.pingTask.available;
            latencyInfo = new LatencyInfo((int) latency, stats, running);
        }
        // buildResult reads this LatencyInfo back from state, so the snapshot reflects the moment
        // the analysis started.
        state = latencyInfo;
        WifiScanTask scanTask = activity.networkDetails;
        if (scanTask != null) {
            // onCancelled sets this flag back to false, so the two calls must stay paired.
            scanTask.paused = true;
        }
        // The dialog is shown last, after every field it depends on has been set.
        activity.progressDialog.show();
    }

    @Override
    public final Object doInBackground() {
        // Analysis mode returns the list of StatusRow objects. Ping mode returns the ping output
        // string.
        if (mode == 0) {
            return buildResult((Context) context);
        }
        try {
            // The string returned by ping becomes the message of the result dialog in
            // onPostExecute.
            return WifiScanTask.ping(((ApDevice) context).ip);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // When the ping throws, the empty string is the result, so the result dialog opens with an
        // empty message.
        return "";
    }

    // Shows the analysis result dialog, or the ping result
    @Override
    public final void onPostExecute(Object result) {
        // Both modes use the activity captured at construction, not a fresh lookup.
        Activity activity = this.activity;
        if (mode != 0) {
            String resultMessage = (String) result;
            // A finishing activity gets no dialogs at all. Showing one on a finishing window could
            // fail.
            if (!activity.isFinishing()) {
                Dialog progress = (ProgressDialog) state;
                // The progress dialog is dismissed only while it is still showing, so a second
                // dismiss does not happen.
                if (progress != null && progress.isShowing()) {
                    ((ProgressDialog) state).dismiss();
                }
                AlertDialog.Builder builder;
                if (MainActivity.isDarkTheme((String) argument)) {
                    builder = new AlertDialog.Builder(activity, R.style.DarkDialogStyle);
                } else {
                    builder = new AlertDialog.Builder(activity);
                }
                builder.setTitle(activity.getString(R.string.ping_dialog_title));
                builder.setMessage(resultMessage);
                // DismissListener(2) is the same listener type used for other dialogs. Its
                // argument is passed as shown.
                builder.setPositiveButton(activity.getString(R.string.ok), new DismissListener(2));
                builder.show();
            }
            return;
        }
        // This is the StatusRow list produced by buildResult in doInBackground.
        List rows = (List) result;
        MainActivity mainActivity = (MainActivity) activity;
        // A destroyed activity cannot host the result dialog, so the rows are dropped.
        if (mainActivity.isDestroyed()) return;

        // Analysis state on the activity is reset before the dialog opens. onCancelled does the
        // same reset.
        mainActivity.dismissProgress();
        boolean isDark = MainActivity.isDarkTheme(mainActivity.themeName);
        // The inner holder wraps this task, and the outer one is passed to every dialog listener
        // in showResult.
        MultiTypeHolder holder = new MultiTypeHolder(mainActivity, isDark, new MultiTypeHolder(25, this));

        showResult(mainActivity, rows, holder, isDark);
    }

    @Override
    public final void onCancelled() {
        // A cancelled ping only needs its progress dialog closed. No activity state was changed.
        if (mode != 0) {
            Dialog progress = (ProgressDialog) state;
            if (progress != null && progress.isShowing()) {
                ((ProgressDialog) state).dismiss();
            }
            return;
        }

        // Cancelling the analysis undoes what onPreExecute changed on the activity.
        MainActivity activity = (MainActivity) this.activity;

        // Reset analysis params
        activity.dismissProgress();

        WifiScanTask scanTask = activity.networkDetails;
        if (scanTask != null) {
            // This reverts the paused = true set in onPreExecute.
            scanTask.paused = false;
        }
    }

    // Runs all checks and returns the status rows of the report
    private List buildResult(Context context) {
        // The method works in four steps. It collects connection facts, grades six checks into
        // CheckResult objects, captures the AI report, and then turns each result into a StatusRow
        // with an icon, a heading and detail lines.
        MainActivity activity = (MainActivity) this.activity;

        // With no connection nothing else is measured. The report is captured with null connection
        // info and an empty result list, and a single red-cross row is returned.
        if (!activity.wifiHelper.isConnected()) {
            List noDetails = Collections.EMPTY_LIST;
            argument = captureReport(null, noDetails);
            String msg = context.getString(R.string.analyze_row_no_connection);
            return Collections.singletonList(new StatusRow(R.drawable.status_red_cross, msg, noDetails));
        }

        WifiCapabilities capabilities = activity.wifiHelper;
        ChannelAnalyzer channelAnalyzer = new ChannelAnalyzer(activity);
        LatencyInfo latencyInfo = (LatencyInfo) state;
        ChannelScanner scanResults = capabilities.getNetworkCache();
        String currentBssid = capabilities.getBssid();
        // current is null when the connected SSID is not in the scan list. In that case many
        // values below fall back to defaults.
        WifiChannelInfo current = scanResults.findByBssid(currentBssid);
        ArrayList networks = scanResults.networks;
        Iterable allNetworks = CollectionsKt.toList(networks);

        // Networks on overlapping channels that are strong enough to matter
        Iterable nearNetworks;
        // A network is kept when it overlaps the current channel, is not the current one, and is
        // either at least as strong as current or above -90. For example, with current at -60 a
        // network at -85 is kept but one at -95 is dropped. With current at -97, a network at -95
        // is kept through the first test.
        if (current != null) {
            ArrayList filtered = new ArrayList<>();
            nearNetworks = filtered;
            for (Object item : allNetworks) {
                WifiChannelInfo other = (WifiChannelInfo) item;
                if (!Intrinsics.areEqual(other.bssid, current.bssid) && ChannelScanner.overlaps(current, other)) {
                    int otherSignal = other.signalLevel;
                    if (otherSignal >= current.signalLevel || otherSignal > -90) {
                        filtered.add(item);
                    }
                }
            }
        } else {
            nearNetworks = null;
        }
        List empty = CollectionsKt.emptyList();
        if (nearNetworks == null) {
            // The shared empty instance replaces null, so the loops below can iterate without null
            // checks.
            nearNetworks = empty;
        }

        int linkSpeed = capabilities.getLinkSpeed();
        AccessPoint currentAp;
        if (current != null) {
            // The connected network is converted once to read its security, channel, band and
            // width.
            currentAp = AccessPoint.from(current);
        } else {
            currentAp = null;
        }
        int maxSpeed = capabilities.getMaxLinkSpeed();
        // Both limits must hold. With linkSpeed 100 and maxSpeed 300, 100 < 433 and 100 < 150,
        // so the flag is true. With linkSpeed 200 it is false because 200 >= 150.
        boolean linkSpeedLow = linkSpeed < 433 && linkSpeed < maxSpeed * 0.5;
        int expectedLinkSpeed = capabilities.getMaxLinkSpeed();
        int latency = latencyInfo.latency;
        int rssi = capabilities.getRssi();
        boolean dnsOk = capabilities.isDnsWorking();
        SecurityType security = currentAp != null ? currentAp.security : null;
        String currentSsid = capabilities.getSsid().replace("\"", "");
        // Without a current AP the channel falls back to 0 and the width to 20.
        int channel = currentAp != null ? currentAp.channel : 0;
        // ChannelKey ties the BSSID, SSID and channel together for the channel scoring in
        // the overlap check.
        ChannelKey channelKey = new ChannelKey(currentBssid, currentSsid, channel);
        WifiBand band = currentAp != null ? currentAp.band : null;
        int width = currentAp != null ? currentAp.width : 20;
        boolean supports5Ghz = capabilities.is5GhzSupported();
        // Every scanned network is converted, not only the near ones. Both the 5 GHz search and
        // the channel scoring use this full list.
        ArrayList accessPoints = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allNetworks, 10));
        for (WifiChannelInfo info : (Iterable<WifiChannelInfo>) allNetworks) {
            accessPoints.add(AccessPoint.from(info));
        }
        // The set stores each near network's BSSID. The overlap check later looks up
        // AccessPoint.bssid values in this set.
        HashSet overlappingBssids = new HashSet<>();
        for (WifiChannelInfo info : (Iterable<WifiChannelInfo>) nearNetworks) {
            overlappingBssids.add(info.bssid);
        }
        ArrayList guests = new ArrayList<>();
        // Guests are the near networks that isGuest links to the current network. Their ids are
        // later excluded from channel scoring.
        for (Object item : nearNetworks) {
            if (ChannelScanner.isGuest(current, (WifiChannelInfo) item)) {
                guests.add(item);
            }
        }
        HashSet guestBssids = new HashSet<>();
        for (Object item : guests) {
            guestBssids.add(((WifiChannelInfo) item).bssid);
        }
        // Both speed limits must be exceeded before the link-speed row adds a Wi-Fi generation
        // line.
        boolean hasWifiStandard = capabilities.getLinkSpeed() > 300 && capabilities.getFrequency() > 4800;
        int wifiStandard = current != null ? current.wifiStandard : 0;

        // Human-readable description of each overlapping network
        List warnings;
        // Each entry of warnings is a multi-line description of one overlapping network, ending in
        // a blank line.
        if (current == null) {
            warnings = empty;
        } else {
            WifiChannelInfo connected = scanResults.findByBssid(currentBssid);
            ArrayList messages = new ArrayList<>();
            if (connected != null) {
                // The sort reorders the scan result list itself, so the descriptions follow that
                // list's natural order.
                Collections.sort(networks);
                for (int index = 0; index < networks.size(); index++) {
                    WifiChannelInfo other = (WifiChannelInfo) networks.get(index);
                    if (!other.bssid.equals(connected.bssid) && ChannelScanner.overlaps(connected, other)) {
                        int connectedSignal = connected.signalLevel;
                        int otherSignal = other.signalLevel;
                        // This uses the same strength filter as nearNetworks, so the descriptions
                        // cover the same networks.
                        if (otherSignal >= connectedSignal || otherSignal > -90) {
                            // A finished line reads like "  * Channel: 6, SSID: X BSSID: Y,
                            // frequency: 2437 MHz, RSSI: -70 dBm". The leading "  * " is stripped
                            // again when the row is built.
                            String line = "  * Channel: " + other.channelOf(other.frequency) + ",";
                            int centerFrequency = other.centerOverride;
                            // A non-zero centerFrequency adds the primary and center channels and
                            // the width.
                            if (centerFrequency != 0) {
                                line = line.concat(" (" + other.channelOf(centerFrequency) + ") "
                                        + other.channelOf(other.frequency) + "/" + other.channelOf(other.centerOverride)
                                        + ", " + other.width + " MHz");
                            }
                            String withNames = line.concat(" SSID: " + other.ssid)
                                    .concat(" BSSID: " + other.bssid + ",");
                            // Bonded channels report a low-high frequency range. Plain ones report
                            // their single frequency.
                            String message = (other.centerOverride != 0
                                    ? withNames.concat(" frequency: " + other.startFrequency() + "-"
                                            + other.centerFrequency() + " MHz,")
                                    : withNames.concat(" frequency: " + other.frequency + " MHz,"))
                                    .concat(" RSSI: " + other.signalLevel + " dBm");
                            if (ChannelScanner.isGuest(connected, other)) {
                                message = message.concat(", possible multiple (guest) SSID, you can ignore it");
                            }
                            // The extender note is added only when the name and primary channel
                            // match but the ids differ by containment.
                            if (other.ssid.equals(connected.ssid)
                                    && other.channelOf(other.frequency) == connected.channelOf(connected.frequency)
                                    && !other.bssid.contains(connected.bssid)) {
                                message = message.concat(
                                        ", possible WDS (expanded) network (or WiFi extender), you can ignore it");
                            }
                            // The trailing blank line separates entries. The overlap row later
                            // splits on line breaks and drops the empty lines.
                            messages.add(message.concat("\n\n"));
                        }
                    }
                }
            }
            warnings = messages;
        }
        PingStats stats = latencyInfo.stats;
        boolean measuring = latencyInfo.measuring;
        ChannelAnalysis channelAnalysis = channelAnalyzer.analyze(currentBssid);
        // ConnectionInfo bundles every measured value. The check rules and the row texts below
        // read back from it, as does the AI report.
        ConnectionInfo connectionInfo = new ConnectionInfo(linkSpeed, linkSpeedLow, expectedLinkSpeed, latency, rssi,
                dnsOk, security, channelKey, band, width, supports5Ghz, accessPoints, overlappingBssids, guestBssids,
                hasWifiStandard, wifiStandard, warnings, stats, measuring, channelAnalysis);

        // Strongest 5 GHz access point of the same network that could be used instead
        WifiBand ghz24 = WifiBand.GHZ_2_4;
        Advice.FiveGhzAvailable fiveGhzAdvice;
        // The 5 GHz tip is considered only for a 2.4 GHz connection on a device that supports it,
        // with a known SSID and security type.
        if (band == ghz24 && supports5Ghz && BandUtils.isValid(currentSsid) && security != null) {
            // An AP qualifies only if its signal is at least rssi minus 10 and above -80. For
            // example, with a floor of -65 an AP at -68 fails, and with a floor of -85 an AP at
            // -82 still fails the -80 limit.
            int minSignal = rssi - 10;
            ArrayList strong = new ArrayList<>();
            for (Object item : accessPoints) {
                AccessPoint ap = (AccessPoint) item;
                if (ap.band == WifiBand.GHZ_5) {
                    int apSignal = ap.signal;
                    if (apSignal >= minSignal && apSignal > -80) {
                        strong.add(item);
                    }
                }
            }
            ArrayList candidates = new ArrayList<>();
            for (Object item : strong) {
                AccessPoint ap = (AccessPoint) item;
                if (BandUtils.sameBaseSsid(currentSsid, ap.ssid)) {
                    SecurityType apSecurity = ap.security;
                    // A different security type is tolerated only when both types are in
                    // SECURITY_SET. Otherwise the AP is skipped.
                    if (security != apSecurity) {
                        Set securitySet = SecuritySets.SECURITY_SET;
                        if (!CollectionsKt.contains(securitySet, security)
                                || !CollectionsKt.contains(securitySet, apSecurity)) {
                            continue;
                        }
                    }
                    candidates.add(item);
                }
            }
            // This picks the strongest candidate. On equal signal the first one seen wins because
            // the test is strict less-than. For signals -70, -60, -60 the first -60 is chosen.
            Iterator iterator = candidates.iterator();
            Object best;
            if (!iterator.hasNext()) {
                best = null;
            } else {
                best = iterator.next();
                if (iterator.hasNext()) {
                    int bestSignal = ((AccessPoint) best).signal;
                    do {
                        Object next = iterator.next();
                        int nextSignal = ((AccessPoint) next).signal;
                        if (bestSignal < nextSignal) {
                            best = next;
                            bestSignal = nextSignal;
                        }
                    } while (iterator.hasNext());
                }
            }
            AccessPoint bestAp = (AccessPoint) best;
            if (bestAp != null) {
                int bestSignal = bestAp.signal;
                String bestSsid = bestAp.ssid;
                // A null ssid selects the same-SSID 5 GHz tip in the tip mapping below. A non-null
                // one selects the other-SSID tip.
                String otherSsid = bestSsid.equals(currentSsid) ? null : bestSsid;
                fiveGhzAdvice = new Advice.FiveGhzAvailable(bestSignal, otherSsid);
            } else {
                fiveGhzAdvice = null;
            }
        } else {
            fiveGhzAdvice = null;
        }

        CheckCategory linkSpeedCategory = CheckCategory.LINK_SPEED;
        AnalysisVerdict warning = AnalysisVerdict.WARNING;
        AnalysisVerdict problem = AnalysisVerdict.PROBLEM;
        AnalysisVerdict ok = AnalysisVerdict.OK;
        Advice.ReduceInterference reduceInterference = Advice.ReduceInterference.INSTANCE;
        Object linkAdvice = fiveGhzAdvice;
        int currentSignal = connectionInfo.rssi;
        CheckResult linkSpeedResult;
        // A low link speed is a problem, and a 5 GHz alternative alone is a warning. Without the
        // low flag and without advice the check is OK.
        if (linkSpeedLow) {
            if (linkAdvice == null) {
                // Interference advice is given only when the signal is above -80. At -80 or weaker
                // the signal check already gives the move-closer advice.
                linkAdvice = currentSignal <= -80 ? null : reduceInterference;
            }
            List advices = linkAdvice != null ? CollectionsKt.listOf(linkAdvice) : empty;
            linkSpeedResult = new CheckResult(linkSpeedCategory, problem, advices);
        } else if (linkAdvice != null) {
            List advices = CollectionsKt.listOf(linkAdvice);
            linkSpeedResult = new CheckResult(linkSpeedCategory, warning, advices);
        } else {
            linkSpeedResult = new CheckResult(linkSpeedCategory, ok, empty);
        }

        // Ping statistics are only trusted with at least 30 samples
        PingStats pingStats = connectionInfo.pingStats;
        PingStats reliableStats;
        // Statistics with fewer than 30 samples are ignored here. With 29 samples the loss and
        // jitter rules are skipped entirely.
        if (pingStats != null && pingStats.samples >= 30) {
            reliableStats = pingStats;
        } else {
            reliableStats = null;
        }
        boolean hasFailures = stats != null && stats.lost > 0;
        CheckCategory latencyCategory = CheckCategory.LATENCY;
        Advice.PingUnanswered pingUnanswered = Advice.PingUnanswered.INSTANCE;
        Advice.ReducePacketLoss reducePacketLoss = Advice.ReducePacketLoss.INSTANCE;
        Advice.LatencyMeasuring measureLatency = Advice.LatencyMeasuring.INSTANCE;
        Advice.ReduceNetworkLoad reduceNetworkLoad = Advice.ReduceNetworkLoad.INSTANCE;
        int latencyValue = connectionInfo.latency;
        CheckResult latencyResult;
        // This is the case of no latency yet, a measurement running and no failures. The verdict
        // is OK with the measuring advice, and the row later shows it as a warning.
        if (latencyValue < 0 && connectionInfo.measuring && !hasFailures) {
            List advices = CollectionsKt.listOf(measureLatency);
            latencyResult = new CheckResult(latencyCategory, ok, advices);
        } else if (latencyValue >= 0
                && (reliableStats == null || reliableStats.lost != reliableStats.samples)) {
            // This branch runs when a latency is known and the reliable statistics, if any, have
            // at least one answered sample.
            ArrayList findings = new ArrayList(10);
            if (reliableStats != null) {
                ArrayList statFindings = new ArrayList(10);
                int loss = reliableStats.packetLossPercent();
                int failed = reliableStats.lost;
                // A loss of 5 or more with 3 or more failures is a problem. A loss of 3 or more
                // with 2 or more failures is a warning. For example, a loss of 4 with 3 failures
                // gives a warning.
                if (loss >= 5 && failed >= 3) {
                    statFindings.add(new Pair(problem, reducePacketLoss));
                } else if (reliableStats.packetLossPercent() >= 3 && failed >= 2) {
                    statFindings.add(new Pair(warning, reducePacketLoss));
                }
                Integer jitter = reliableStats.jitter;
                // Jitter above 30 adds a warning with the network-load advice. Exactly 30 adds
                // nothing.
                if (jitter != null && jitter.intValue() > 30) {
                    statFindings.add(new Pair(warning, reduceNetworkLoad));
                }
                findings.addAll(statFindings);
            }
            PingStats averageSource;
            if (pingStats != null && pingStats.samples >= 30) {
                averageSource = pingStats;
            } else {
                averageSource = null;
            }
            Integer average;
            if (averageSource != null) {
                average = averageSource.averageLatency;
            } else {
                average = null;
            }
            // The average from reliable statistics replaces the single latency when both exist. A
            // latency of 80 with an average of 120 is compared as 120 and gives a problem.
            if (((latencyValue >= 0 && average != null) ? average.intValue() : latencyValue) > 100) {
                findings.add(new Pair(problem, reduceNetworkLoad));
            }
            List built = findings;
            if (built.isEmpty()) {
                latencyResult = new CheckResult(latencyCategory, ok, empty);
            } else {
                // The worst verdict decides the result
                ListIterator verdicts = built.listIterator(0);
                if (!verdicts.hasNext()) {
                    throw new NoSuchElementException();
                }
                AnalysisVerdict worst = (AnalysisVerdict) ((Pair) verdicts.next()).getFirst();
                while (verdicts.hasNext()) {
                    AnalysisVerdict next = (AnalysisVerdict) ((Pair) verdicts.next()).getFirst();
                    if (worst.compareTo(next) < 0) {
                        worst = next;
                    }
                }
                ArrayList advices = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(built, 10));
                ListIterator adviceIterator = built.listIterator(0);
                while (adviceIterator.hasNext()) {
                    advices.add((Advice) ((Pair) adviceIterator.next()).getSecond());
                }
                // The LinkedHashSet removes repeats but keeps first-seen order, so network-load
                // advice from both jitter and high latency appears once.
                List distinctAdvices = CollectionsKt.toList(new LinkedHashSet<>(advices));
                latencyResult = new CheckResult(latencyCategory, worst, distinctAdvices);
            }
        } else {
            // This is reached when there is no latency without an active clean measurement, or
            // when every reliable sample failed. Both count as unanswered pings.
            List advices = CollectionsKt.listOf(pingUnanswered);
            latencyResult = new CheckResult(latencyCategory, problem, advices);
        }

        CheckCategory signalCategory = CheckCategory.SIGNAL;
        Advice.MoveCloser moveCloser = Advice.MoveCloser.INSTANCE;
        CheckResult signalResult;
        // -80 dBm is the boundary, and the signal row's low-signal detail uses the same -80.
        if (currentSignal <= -80) {
            List advices = CollectionsKt.listOf(moveCloser);
            signalResult = new CheckResult(signalCategory, problem, advices);
        } else {
            signalResult = new CheckResult(signalCategory, ok, empty);
        }

        CheckCategory dnsCategory = CheckCategory.DNS;
        Advice.FixDns fixDns = Advice.FixDns.INSTANCE;
        CheckResult dnsResult;
        if (dnsOk) {
            dnsResult = new CheckResult(dnsCategory, ok, empty);
        } else {
            List advices = CollectionsKt.listOf(fixDns);
            dnsResult = new CheckResult(dnsCategory, problem, advices);
        }

        // The rating ordinal selects the case: 0 is secure, 1 is weak, 2 is open or insecure, and
        // 3 is unknown.
        int securityRating = SecurityRating.rate(security).ordinal();
        CheckCategory securityCategory = CheckCategory.SECURITY;
        Advice.AvoidOpenNetwork avoidOpen = Advice.AvoidOpenNetwork.INSTANCE;
        Advice.EnableLocation enableLocation = Advice.EnableLocation.INSTANCE;
        Advice.UpgradeEncryption upgradeEncryption = Advice.UpgradeEncryption.INSTANCE;
        // An unknown case throws NoWhenBranchMatchedException.
        analysis: {
            CheckResult securityResult;
            if (securityRating != 0) {
                if (securityRating != 1) {
                    if (securityRating != 2) {
                        if (securityRating != 3) {
                            throw new NoWhenBranchMatchedException();
                        }
                        List advices = CollectionsKt.listOf(enableLocation);
                        securityResult = new CheckResult(securityCategory, problem, advices);
                    } else {
                        // Rating 2 advises avoiding the network when it is OPEN, and upgrading the
                        // encryption otherwise.
                        List advices = CollectionsKt.listOf(security == SecurityType.OPEN ? avoidOpen : upgradeEncryption);
                        securityResult = new CheckResult(securityCategory, problem, advices);
                    }
                } else {
                    List advices = CollectionsKt.listOf(upgradeEncryption);
                    securityResult = new CheckResult(securityCategory, warning, advices);
                }
            } else {
                securityResult = new CheckResult(securityCategory, ok, empty);
            }

            // Any overlapping network makes this check a problem. Its advice depends on whether a
            // better channel is found.
            boolean noOverlap = overlappingBssids.isEmpty();
            CheckCategory overlapCategory = CheckCategory.OVERLAP;
            Advice.Use20MhzOn24Ghz use20Mhz = Advice.Use20MhzOn24Ghz.INSTANCE;
            Advice.NoBetterChannel noBetterChannel = Advice.NoBetterChannel.INSTANCE;
            CheckResult overlapResult;
            if (noOverlap) {
                overlapResult = new CheckResult(overlapCategory, ok, empty);
            } else {
                List overlapAdvices;
                overlap: {
                    if (!accessPoints.isEmpty()) {
                        for (Object item : accessPoints) {
                            AccessPoint ap = (AccessPoint) item;
                            // Only the first AP that overlaps, is not a guest and whose ssid
                            // differs from the connected SSID triggers the channel search. If no AP
                            // matches, the loop ends with empty advice.
                            if (overlappingBssids.contains(ap.bssid)) {
                                String apBssid = ap.bssid;
                                Set guestSet = connectionInfo.ownRouterBssids;
                                if (!guestSet.contains(apBssid) && !ap.ssid.equals(currentSsid)) {
                                    if (band == null) {
                                        // Without a known band no channel can be scored, so the
                                        // loop stops and the advice stays empty.
                                        break;
                                    }
                                    ArrayList nonGuests = new ArrayList<>();
                                    for (Object other : accessPoints) {
                                        if (!guestSet.contains(((AccessPoint) other).bssid)) {
                                            nonGuests.add(other);
                                        }
                                    }
                                    // Guest networks are left out of the scoring so that they do
                                    // not count against their own channel. The true and -89
                                    // arguments are passed as shown.
                                    LinkedHashMap usageByChannel = ChannelCounts.toChannelMap(band,
                                            ChannelCounts.countOverlaps(band, nonGuests, channelKey, true, -89));
                                    RegulatoryRegion region = connectionInfo.channelAnalysis.region;
                                    int keyChannel = channelKey.channel;
                                    int currentWidth = connectionInfo.channelWidth;
                                    ChannelInfo suggestion = ChannelRules.recommendChannel(band, keyChannel,
                                            currentWidth, usageByChannel, region);
                                    // A null suggestion leaves the advice empty, but the verdict
                                    // still stays a problem.
                                    if (suggestion == null) {
                                        overlapAdvices = empty;
                                        break overlap;
                                    }
                                    Advice channelAdvice;
                                    if (suggestion.equals(NoChannel.INSTANCE)) {
                                        channelAdvice = noBetterChannel;
                                    } else {
                                        if (!(suggestion instanceof ChannelNumber)) {
                                            throw new NoWhenBranchMatchedException();
                                        }
                                        int betterChannel = ((ChannelNumber) suggestion).channel;
                                        channelAdvice = new Advice.SetChannel(betterChannel, band);
                                    }
                                    // A 2.4 GHz connection 40 MHz or wider also gets the advice to
                                    // narrow to 20 MHz, listed after the channel advice.
                                    overlapAdvices = band == ghz24 && currentWidth >= 40
                                            ? CollectionsKt.listOf(new Advice[]{channelAdvice, use20Mhz})
                                            : CollectionsKt.listOf(channelAdvice);
                                    break overlap;
                                }
                            }
                        }
                    }
                    overlapAdvices = empty;
                }
                // The verdict is a problem even when overlapAdvices is empty.
                overlapResult = new CheckResult(overlapCategory, problem, overlapAdvices);
            }

            // This order fixes the row order in the dialog and in the AI report. Texts are chosen
            // by category ordinal, not by position in the list.
            List results = CollectionsKt.listOf(new CheckResult[]{linkSpeedResult, latencyResult, signalResult, dnsResult,
                    securityResult, overlapResult});
            // The report is captured before any strings are resolved, so it holds the structured
            // results.
            argument = captureReport(connectionInfo, results);
            ArrayList statusRows = new ArrayList<>();
            int networkCount = activity.minSignalStrengthValue;
            ArrayList reportRows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(results, 10));
            Iterator iterator = results.iterator();
            // The loop has two phases. While the iterator has results, each becomes an AnalysisRow.
            // Once it is exhausted, the rows are resolved into StatusRows and returned.
            rows: while (true) {
                if (iterator.hasNext()) {
                    CheckResult checkResult = (CheckResult) iterator.next();
                    CheckCategory category = checkResult.category;
                    List advices = checkResult.advices;
                    AnalysisVerdict verdict = checkResult.verdict;
                    int categoryIndex = category.ordinal();
                    List texts;
                    // Category ordinals 0 to 5 map to link speed, latency, signal, DNS, security
                    // and overlap, in the same order as the results list.
                    if (categoryIndex != 0) {
                        // "N/A" stays the security name when the connection has no security type.
                        String securityName = "N/A";
                        if (categoryIndex != 1) {
                            if (categoryIndex != 2) {
                                if (categoryIndex != 3) {
                                    if (categoryIndex != 4) {
                                        if (categoryIndex != 5) {
                                            throw new NoWhenBranchMatchedException();
                                        }
                                        // The OK overlap text takes the activity's network count
                                        // as its only argument.
                                        if (verdict == ok) {
                                            texts = CollectionsKt.listOf(TextFactory.of(new int[]{networkCount},
                                                    R.string.analyze_no_overlapping_networks));
                                        } else {
                                            // One bullet per non-empty line of the overlap descriptions
                                            ArrayList lines = new ArrayList<>();
                                            // Each overlap description is split into separate
                                            // lines so that every line can become its own bullet.
                                            Iterator descriptionIterator = connectionInfo.overlapDescriptions.iterator();
                                            while (descriptionIterator.hasNext()) {
                                                CollectionsKt.addAll(lines,
                                                        StringsKt.lines((String) descriptionIterator.next()));
                                            }
                                            ArrayList trimmed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(lines, 10));
                                            for (Object line : lines) {
                                                // The text is trimmed, the leading "*" is removed,
                                                // and it is trimmed again. "  * Channel: 6, ..."
                                                // becomes "Channel: 6, ...".
                                                trimmed.add(StringsKt.trim((CharSequence) StringsKt.removePrefix(
                                                        StringsKt.trim((CharSequence) line).toString(), "*")).toString());
                                            }
                                            ArrayList nonEmpty = new ArrayList<>();
                                            for (Object line : trimmed) {
                                                // This drops the empty lines left by the blank-line
                                                // separators.
                                                if (((String) line).length() > 0) {
                                                    nonEmpty.add(line);
                                                }
                                            }
                                            ArrayList bullets = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nonEmpty, 10));
                                            for (Object line : nonEmpty) {
                                                String bullet = Intrinsics.stringPlus("\u2022 ", (String) line);
                                                bullets.add(new PlainText(bullet));
                                            }
                                            // The overlap heading comes first, then one bullet per
                                            // line, and the explanatory details text last.
                                            List withHeader = CollectionsKt.plus(CollectionsKt.listOf(
                                                    TextFactory.of(new int[0], R.string.analyze_row_overlap)), bullets);
                                            ResourceText overlapDetails = TextFactory.of(new int[0],
                                                    R.string.fragment_network_details_getNetworkWarningMessages_frequency_overlapping_details);
                                            ArrayList combined = new ArrayList<>(withHeader.size() + 1);
                                            combined.addAll(withHeader);
                                            combined.add(overlapDetails);
                                            texts = combined;
                                        }
                                    } else {
                                        SecurityType connectionSecurity = connectionInfo.security;
                                        if (connectionSecurity != null) {
                                            securityName = connectionSecurity.label;
                                        }
                                        // The rating is computed again from the connection's
                                        // security, so the row text matches the verdict from the
                                        // security check.
                                        int rating = SecurityRating.rate(connectionSecurity).ordinal();
                                        ResourceText securityText;
                                        if (rating != 0) {
                                            if (rating != 1) {
                                                if (rating != 2) {
                                                    if (rating != 3) {
                                                        throw new NoWhenBranchMatchedException();
                                                    }
                                                    securityText = TextFactory.of(new int[0],
                                                            R.string.analyze_connection_unknown);
                                                } else {
                                                    List nameArgs = CollectionsKt.listOf(securityName);
                                                    securityText = new ResourceText(R.string.analyze_connection_open,
                                                            nameArgs);
                                                }
                                            } else {
                                                List nameArgs = CollectionsKt.listOf(securityName);
                                                securityText = new ResourceText(R.string.analyze_connection_weak,
                                                        nameArgs);
                                            }
                                        } else {
                                            List nameArgs = CollectionsKt.listOf(securityName);
                                            securityText = new ResourceText(R.string.analyze_connection_secure,
                                                    nameArgs);
                                        }
                                        texts = CollectionsKt.listOf(securityText);
                                    }
                                } else {
                                    // The DNS row has no arguments. Only the string resource
                                    // changes with dnsOk.
                                    int dnsText = dnsOk ? R.string.analyze_row_dns_ok : R.string.analyze_row_dns_wrong;
                                    texts = CollectionsKt.listOf(TextFactory.of(new int[0], dnsText));
                                }
                            } else {
                                // The signal row always shows the value. The low-signal detail
                                // with -80 is dropped when the verdict is OK, and ofNonNull
                                // filters out the null.
                                ResourceText signalText = TextFactory.of(new int[]{currentSignal},
                                        R.string.analyze_row_signal);
                                ResourceText lowSignal = TextFactory.of(new int[]{-80},
                                        R.string.analyze_detail_signal_low);
                                if (verdict == ok) {
                                    lowSignal = null;
                                }
                                texts = CollectionsKt.listOfNotNull(new ResourceText[]{signalText, lowSignal});
                            }
                        } else {
                            // The same average rule as the latency check is applied, so the shown
                            // number is the one that was graded.
                            PingStats averageSource;
                            if (pingStats != null && pingStats.samples >= 30) {
                                averageSource = pingStats;
                            } else {
                                averageSource = null;
                            }
                            Integer average;
                            if (averageSource != null) {
                                average = averageSource.averageLatency;
                            } else {
                                average = null;
                            }
                            int shownLatency;
                            if (latencyValue >= 0 && average != null) {
                                shownLatency = average;
                            } else {
                                shownLatency = latencyValue;
                            }
                            // A negative latency means no measurement, which gives a single
                            // no-data line.
                            if (shownLatency < 0) {
                                texts = CollectionsKt.listOf(TextFactory.of(new int[0],
                                        R.string.analyze_row_latency_no_data));
                            } else {
                                ResourceText latencyText = TextFactory.of(new int[]{shownLatency},
                                        R.string.analyze_row_latency);
                                ResourceText highLatency = TextFactory.of(new int[0],
                                        R.string.analyze_detail_latency_high);
                                // The high-latency detail uses the same limit of 100 as the check,
                                // so 100 itself shows no detail.
                                if (shownLatency <= 100) {
                                    highLatency = null;
                                }
                                // The gateway line uses the task's own stats and only when they
                                // have at least 30 samples. It lists jitter, loss and the sample
                                // count.
                                if (stats != null) {
                                    PingStats gatewayStats;
                                    if (stats.samples >= 30) {
                                        gatewayStats = stats;
                                    } else {
                                        gatewayStats = null;
                                    }
                                    if (gatewayStats != null) {
                                        Integer jitter = gatewayStats.jitter;
                                        // A missing jitter is shown as "N/A" instead of a number.
                                        String jitterValue = jitter != null ? jitter.toString() : "N/A";
                                        ResourceText[] parts = new ResourceText[3];
                                        parts[0] = latencyText;
                                        parts[1] = highLatency;
                                        String[] values = new String[3];
                                        values[0] = jitterValue;
                                        values[1] = String.valueOf(gatewayStats.packetLossPercent());
                                        values[2] = String.valueOf(gatewayStats.samples);
                                        List statArgs = CollectionsKt.listOf(values);
                                        parts[2] = new ResourceText(R.string.analyze_gateway_stats, statArgs);
                                        texts = CollectionsKt.listOfNotNull(parts);
                                    } else {
                                        texts = CollectionsKt.listOfNotNull(new ResourceText[]{latencyText, highLatency});
                                    }
                                } else {
                                    texts = CollectionsKt.listOfNotNull(new ResourceText[]{latencyText, highLatency});
                                }
                            }
                        }
                    } else {
                        ResourceText linkSpeedText = TextFactory.of(new int[]{connectionInfo.linkSpeed},
                                R.string.analyze_row_link_speed);
                        if (linkSpeedLow) {
                            ResourceText[] parts = new ResourceText[2];
                            parts[0] = linkSpeedText;
                            int[] values = new int[2];
                            int maxLinkSpeed = connectionInfo.expectedLinkSpeed;
                            values[0] = maxLinkSpeed;
                            // The detail shows the maximum speed and half of it. A maximum of 300
                            // gives 300 and 150.
                            values[1] = MathKt.roundToInt(maxLinkSpeed * 0.5);
                            parts[1] = TextFactory.of(values, R.string.analyze_detail_link_speed_low);
                            texts = CollectionsKt.listOf(parts);
                        } else if (!connectionInfo.isFastLinkDetected) {
                            texts = CollectionsKt.listOf(linkSpeedText);
                        } else {
                            int standard = connectionInfo.wifiStandard;
                            // Standard 6 selects the Wi-Fi 6 text and 8 selects Wi-Fi 7. Any other
                            // value, including 0 with no current AP, selects Wi-Fi 5.
                            int standardText = standard != 6
                                    ? standard != 8 ? R.string.analyze_detail_wifi5 : R.string.analyze_detail_wifi7
                                    : R.string.analyze_detail_wifi6;
                            texts = CollectionsKt.listOf(new ResourceText[]{linkSpeedText,
                                    TextFactory.of(new int[0], standardText)});
                        }
                    }

                    // Tips for the advices of this check
                    ArrayList tips = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(advices, 10));
                    // Each advice becomes a pair of a string resource and its arguments, which is
                    // then wrapped as a ResourceText tip.
                    for (Advice advice : (List<Advice>) advices) {
                        Pair tip;
                        if (Intrinsics.areEqual(advice, moveCloser)) {
                            tip = new Pair(R.string.analyze_tip_move_closer, empty);
                        } else if (advice instanceof Advice.FiveGhzAvailable) {
                            Advice.FiveGhzAvailable fiveGhz = (Advice.FiveGhzAvailable) advice;
                            String otherSsid = fiveGhz.otherSsid;
                            int fiveGhzSignal = fiveGhz.levelDbm;
                            if (otherSsid != null) {
                                List tipArgs = CollectionsKt.listOf(new String[]{otherSsid, String.valueOf(fiveGhzSignal)});
                                tip = new Pair(R.string.analyze_tip_5ghz_other_ssid, tipArgs);
                            } else {
                                List tipArgs = CollectionsKt.listOf(String.valueOf(fiveGhzSignal));
                                tip = new Pair(R.string.analyze_tip_5ghz_same_ssid, tipArgs);
                            }
                        } else if (Intrinsics.areEqual(advice, reduceInterference)) {
                            tip = new Pair(R.string.analyze_tip_reduce_interference, empty);
                        } else if (Intrinsics.areEqual(advice, reduceNetworkLoad)) {
                            tip = new Pair(R.string.analyze_tip_reduce_network_load, empty);
                        } else if (Intrinsics.areEqual(advice, reducePacketLoss)) {
                            tip = new Pair(R.string.analyze_tip_reduce_packet_loss, empty);
                        } else if (Intrinsics.areEqual(advice, pingUnanswered)) {
                            tip = new Pair(R.string.analyze_tip_ping_unanswered, empty);
                        } else if (Intrinsics.areEqual(advice, measureLatency)) {
                            tip = new Pair(R.string.analyze_tip_latency_measuring, empty);
                        } else if (Intrinsics.areEqual(advice, fixDns)) {
                            tip = new Pair(R.string.analyze_tip_fix_dns_router, empty);
                        } else if (Intrinsics.areEqual(advice, avoidOpen)) {
                            tip = new Pair(R.string.analyze_tip_avoid_open_network, empty);
                        } else if (Intrinsics.areEqual(advice, upgradeEncryption)) {
                            tip = new Pair(R.string.analyze_tip_upgrade_encryption, empty);
                        } else if (Intrinsics.areEqual(advice, enableLocation)) {
                            tip = new Pair(R.string.analyze_tip_enable_location, empty);
                        } else if (advice instanceof Advice.SetChannel) {
                            Advice.SetChannel channelAdvice = (Advice.SetChannel) advice;
                            int suggestedChannel = channelAdvice.channel;
                            WifiBand suggestedBand = channelAdvice.band;
                            int bandIndex = suggestedBand.ordinal();
                            int tipText;
                            // Band ordinal 0 uses the plain channel tip, 1 picks the DFS or
                            // non-DFS 5 GHz tip, and 2 uses the 6 GHz tip.
                            if (bandIndex != 0) {
                                if (bandIndex != 1) {
                                    if (bandIndex != 2) {
                                        throw new NoWhenBranchMatchedException();
                                    }
                                    tipText = R.string.analyze_tip_set_channel_6ghz;
                                } else {
                                    tipText = ChannelRules.isDfsChannel(suggestedChannel, suggestedBand)
                                            ? R.string.analyze_tip_set_channel_5ghz_dfs
                                            : R.string.analyze_tip_set_channel_5ghz;
                                }
                            } else {
                                tipText = R.string.analyze_tip_set_channel;
                            }
                            List tipArgs = CollectionsKt.listOf(String.valueOf(suggestedChannel));
                            tip = new Pair(tipText, tipArgs);
                        } else if (Intrinsics.areEqual(advice, noBetterChannel)) {
                            // A non-2.4 GHz band gets the wide-band text. On 2.4 GHz, phoneSupports5Ghz
                            // chooses between the 5 GHz hint and the plain text.
                            Integer tipText = connectionInfo.band != ghz24
                                    ? R.string.analyze_tip_no_better_channel_wide_band
                                    : connectionInfo.phoneSupports5Ghz ? R.string.analyze_tip_no_better_channel_5ghz
                                    : R.string.analyze_tip_no_better_channel;
                            tip = new Pair(tipText, empty);
                        } else {
                            // Use20Mhz is the last known advice, and any other type ends the build
                            // with NoWhenBranchMatchedException.
                            if (!Intrinsics.areEqual(advice, use20Mhz)) {
                                throw new NoWhenBranchMatchedException();
                            }
                            tip = new Pair(R.string.analyze_tip_use_20mhz, empty);
                        }
                        int tipResource = ((Number) tip.getFirst()).intValue();
                        List tipArgs = (List) tip.getSecond();
                        tips.add(new ResourceText(tipResource, tipArgs));
                    }
                    // Texts come before tips. The first element becomes the title and the rest
                    // become details. A weak-signal row [signal, low-signal, move-closer tip] gets
                    // the signal title and two details.
                    List allTexts = CollectionsKt.plus((Collection) texts, (Iterable) tips);
                    ReportText title = (ReportText) CollectionsKt.first(allTexts);
                    int detailCount = allTexts.size() - 1;
                    List details;
                    // A row with only a title gets the empty details list.
                    if (detailCount <= 0) {
                        details = empty;
                    } else if (detailCount == 1) {
                        details = CollectionsKt.listOf(CollectionsKt.last(allTexts));
                    } else {
                        ArrayList rest = new ArrayList<>(detailCount);
                        int size = allTexts.size();
                        for (int index = 1; index < size; index++) {
                            rest.add(allTexts.get(index));
                        }
                        details = rest;
                    }
                    // A running latency measurement is shown as a warning
                    if (advices.contains(measureLatency) && verdict == ok) {
                        verdict = warning;
                    }
                    reportRows.add(new AnalysisRow(title, details, verdict));
                    continue;
                }

                // Resolve the texts into status rows
                for (Object item : reportRows) {
                    AnalysisRow row = (AnalysisRow) item;
                    ReportText heading = row.title;
                    String headingText;
                    if (heading instanceof ResourceText) {
                        headingText = Formats.resolve(context, (ResourceText) heading);
                    } else {
                        if (!(heading instanceof PlainText)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        headingText = ((PlainText) heading).text;
                    }
                    Iterable detailTexts = row.details;
                    ArrayList detailStrings = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(detailTexts, 10));
                    for (Object detail : detailTexts) {
                        ReportText text = (ReportText) detail;
                        String detailString;
                        if (text instanceof ResourceText) {
                            detailString = Formats.resolve(context, (ResourceText) text);
                        } else {
                            if (!(text instanceof PlainText)) {
                                throw new NoWhenBranchMatchedException();
                            }
                            detailString = ((PlainText) text).text;
                        }
                        detailStrings.add(detailString);
                    }
                    AnalysisVerdict rowVerdict = row.verdict;
                    int verdictIndex = rowVerdict.ordinal();
                    int icon;
                    // Verdict ordinals map to icons: 0 is the green tick, 1 the warning sign and 2
                    // the red cross.
                    if (verdictIndex != 0) {
                        if (verdictIndex != 1) {
                            if (verdictIndex != 2) {
                                throw new NoWhenBranchMatchedException();
                            }
                            icon = R.drawable.status_red_cross;
                        } else {
                            icon = R.drawable.status_warning;
                        }
                    } else {
                        icon = R.drawable.status_green_pipe;
                    }
                    statusRows.add(new StatusRow(icon, headingText, detailStrings));
                }
                return statusRows;
            }
        }
    }

    // Analysis result dialog
    private void showResult(MainActivity activity, List details, MultiTypeHolder holder, boolean isDark) {
        // Builds the result dialog with its list of status rows and four buttons. Every button and
        // the cancel listener get the same holder, each with its own index.
        int dialogTheme = isDark ? R.style.AppDialog_Dark : R.style.AppDialog_Light;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, dialogTheme);
        Context builderContext = builder.getContext();

        // The temporary FrameLayout parent supplies layout parameters during inflation without
        // attaching the view.
        View dialogView = LayoutInflater.from(builderContext)
                .inflate(R.layout.analyze_dialog, new FrameLayout(builderContext), false);

        ListView listView = dialogView.findViewById(android.R.id.list);
        // The adapter uses the list's own themed context so that the rows match the dialog theme.
        listView.setAdapter(new AnalysisAdapter(Objects.requireNonNull(listView.getContext()), details, isDark));

        // The list divider uses palette slot 5 of the chosen scheme, the same color as the ask-AI
        // button's ripple below.
        int themedAccent = ContextCompat.getColor(activity, ColorSchemes.schemeFor(isDark).colors.divider);
        listView.setDivider(new ColorDrawable(themedAccent));
        listView.setDividerHeight(listView.getResources().getDimensionPixelSize(R.dimen.info_divider_height));

        View actionsDivider = dialogView.findViewById(R.id.vAnalyzeActionsDivider);
        DialogStyling.styleDivider(actionsDivider, isDark);

        ((ControlGroupLayout) dialogView.findViewById(R.id.llAnalyzeActions)).setDarkMode(isDark);

        String title = activity.getString(R.string.dialogTitleAnalysisResult);
        DialogStyling.applyTitle(builder, title, isDark, R.drawable.ic_analysis_result);

        // The dialog is created before the button listeners are set, because each listener needs
        // the dialog instance.
        AlertDialog dialog = builder
                .setView(dialogView)
                .setOnCancelListener(new DialogCancelListener(0, holder))
                .create();

        // OK button
        dialogView.findViewById(R.id.btnAnalyzeOk).setOnClickListener(
                new DialogButtonListener(dialog, holder, 0));

        // Ask AI button
        Button askAi = dialogView.findViewById(R.id.btnAnalyzeAskAi);
        // Index 1 of the listener is the ask-AI action. The button is also restyled as a filled
        // button below.
        askAi.setOnClickListener(new DialogButtonListener(dialog, holder, 1));

        // Filled button styling
        {
            // The background is a rounded fill, inset vertically so that it is shorter than the
            // button, inside a ripple in the palette slot 5 color. With a null mask, the ripple is
            // clipped to that content.
            Context context = askAi.getContext();
            ColorScheme themeSetting = ColorSchemes.schemeFor(isDark);
            GradientDrawable fill = new GradientDrawable();
            fill.setCornerRadius(context.getResources().getDimension(R.dimen.dialog_filled_button_corner_radius));
            fill.setColor(ContextCompat.getColor(context, themeSetting.checkedBackground));
            int inset = context.getResources().getDimensionPixelSize(R.dimen.dialog_filled_button_inset_vertical);
            ColorStateList pressedColor = ColorStateList.valueOf(
                    ContextCompat.getColor(context, themeSetting.colors.divider));
            askAi.setBackground(new RippleDrawable(pressedColor,
                    new InsetDrawable(fill, 0, inset, 0, inset), null));

            int padding = context.getResources().getDimensionPixelSize(R.dimen.dialog_filled_button_padding_horizontal);
            // Only the horizontal padding is replaced, and the existing top and bottom padding are
            // kept.
            askAi.setPaddingRelative(padding, askAi.getPaddingTop(), padding, askAi.getPaddingBottom());
            askAi.setTextColor(ContextCompat.getColor(context, themeSetting.textChecked));
        }

        // OpenRouter settings
        dialogView.findViewById(R.id.btnAnalyzeOpenRouterSettings).setOnClickListener(
                new DialogButtonListener(dialog, holder, 2));

        // Show log records
        dialogView.findViewById(R.id.btnAnalyzeShowLogRecords).setOnClickListener(
                new DialogButtonListener(dialog, holder, 3));

        // Showing the dialog comes last, after all views and listeners are wired.
        dialog.show();
    }

    // Collects device, app and measurement data for the AI report
    public ReportSnapshot captureReport(ConnectionInfo connectionInfo, List results) {
        // This gathers device, app, scan and ping data into one ReportSnapshot. buildResult calls it
        // with either null info and empty results, or the full ConnectionInfo and the six
        // CheckResults.
        Context context = (Context) this.context;
        MainActivity activity = (MainActivity) this.activity;
        WifiScanTask scanTask = activity.networkDetails;
        List logRecords = activity.lastScanResults;
        ChannelScanner lastScan = activity.wifiHelper.getNetworkCache();
        int displayMode = activity.refreshTime;
        // Below API 29 throttling counts as on. On API 29 the global setting decides, with a
        // default of 1. From API 30 on, the value from capabilities is kept.
        boolean scanThrottled = activity.wifiHelper.isScanThrottleEnabled();
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 29) {
            boolean throttleSetting = Settings.Global.getInt(activity.getContentResolver(),
                    "wifi_scan_throttle_enabled", 1) == 1;
            if (sdk < 30) {
                scanThrottled = throttleSetting;
            }
        } else {
            scanThrottled = true;
        }
        OffsetDateTime time = OffsetDateTime.now();
        String manufacturerValue = Build.MANUFACTURER;
        // A null manufacturer or model becomes an empty string, so the report never holds null for
        // these fields.
        String manufacturer = manufacturerValue == null ? "" : manufacturerValue;
        String modelValue = Build.MODEL;
        String model = modelValue == null ? "" : modelValue;
        String appName = context.getString(R.string.app_name);
        String versionName;
        try {
            // A missing version name or a failed lookup both yield "unknown".
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (versionName == null) {
                versionName = "unknown";
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("AiReportCapture", "Own package info not found", e);
            versionName = "unknown";
        }
        // The first configured locale is used. If it is missing, the default locale's tag is used.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String language;
        if (locale == null || (language = locale.toLanguageTag()) == null) {
            language = Locale.getDefault().toLanguageTag();
        }
        AppInfo deviceInfo = new AppInfo(manufacturer, model, sdk, appName, versionName, language);
        List events = null;
        ScanSample snapshot;
        if (scanTask != null) {
            snapshot = scanTask.lastResult;
        } else {
            snapshot = null;
        }
        List history;
        if (scanTask != null) {
            // The history is copied under the scan task's lock, so later changes do not affect the
            // report. Without a scan task, the activity's log records are used instead.
            synchronized (scanTask.historyLock) {
                history = new ArrayList<>(scanTask.history);
            }
        } else {
            history = CollectionsKt.toList(logRecords);
        }
        List samples;
        if (scanTask != null) {
            // Ping samples are copied under the pinger's lock. Without a scan task they become the
            // empty list.
            samples = scanTask.pingTask.getSamples();
        } else {
            samples = null;
        }
        if (samples == null) {
            samples = CollectionsKt.emptyList();
        }
        ArrayList networks = new ArrayList<>();
        // The last scan's network list is copied under that scan object's monitor, as access
        // points: the report's neighbors and channel usage read AccessPoint entries.
        synchronized (lastScan) {
            for (Object info : lastScan.networks) networks.add(AccessPoint.from((WifiChannelInfo) info));
        }
        // The threshold is the negated sum of the offset and 30, so an offset of 50 gives -80.
        // Without a scan task it is -100.
        int signalThreshold = scanTask != null ? -(scanTask.sensitivity + 30) : -100;
        boolean alertsEnabled = scanTask != null ? scanTask.ignoreExpanded : true;
        if (activity.signalFinder != null) {
            // The Live signal tracker's readings, copied under its log's lock. Without a tracker
            // the list is empty.
            synchronized (activity.signalFinder.log) {
                events = new ArrayList<>(activity.signalFinder.log.entries);
            }
        }
        List recentEvents = events == null ? CollectionsKt.emptyList() : events;
        // The ReportSnapshot takes the connection info and results exactly as passed in, either of which
        // may be empty or null.
        return new ReportSnapshot(time, deviceInfo, connectionInfo, results, snapshot, history, displayMode, samples,
                networks, signalThreshold, alertsEnabled, recentEvents, scanThrottled);
    }
}
