/*
 * Turns Wi-Fi readings for one access point into a distance shown on screen. updateRanging takes a
 * BSSID and RSSI, smooths an RSSI-based estimate kept in the tracker state, may start a Wi-Fi RTT
 * request through the shared RangingState, throttled to one start every 5 s, and then calls
 * updateDistanceText. updateDistanceText shows a measured range if one is under 3 s old and
 * otherwise the stored estimate. show opens the finder for the connected network, whose readings
 * RangingJob takes every second. cancelRanging stops the job and disables ranging in the shared
 * state.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.net.wifi.rtt.RangingRequest;
import android.net.wifi.rtt.WifiRttManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.wifiinfoPro.MainActivity;
import com.quasarel.wifiinfoPro.R;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class SignalTracker {
    public static final int[] trackerViewIds = {
            R.id.textViewSignalFinderNetworkData,
            R.id.textViewSignalTrackerDistance,
            R.id.textViewSignalTrackerDistanceHint};
    /** The frequency of the tracked network, as a Function0 of Integer. */
    public Object frequencySource;
    /** The running RangingJob. */
    public Object rangingJob;
    public Object activity;
    public Serializable rangingState;

    /**
     * updateRanging and updateDistanceText read it as the tracker state: the current BSSID, the
     * smoothing window, the latest estimate and the last measured range.
     */
    public Object state;

    public final WifiCapabilities wifiHelper;
    public final SignalLog log = new SignalLog();

    public SignalTracker(MainActivity activity, String themeName, WifiCapabilities wifiHelper) {
        this.activity = activity;
        this.wifiHelper = wifiHelper;
        this.state = new TrackerState();
        this.rangingState = (Serializable) LazyKt.lazy(new LazyValueSupplier(2, this));
    }

    /**
     * Opens the finder for the connected network: its readings, the distance and its hint, with
     * Stop (DialogClickHandler kind 0) and Export (kind 1), and starts the readings.
     */
    public void show() {
        MainActivity activity = (MainActivity) this.activity;
        if (!wifiHelper.isConnected()) {
            Toast.makeText(activity, R.string.wifiturneddoff, Toast.LENGTH_SHORT).show();
            return;
        }
        View content = LayoutInflater.from(activity).inflate(R.layout.dialog_signal_finder, null);
        TextView networkData = content.findViewById(trackerViewIds[0]);
        DistanceViews views = new DistanceViews(content.findViewById(trackerViewIds[1]), content.findViewById(trackerViewIds[2]));
        cancelRanging();
        ((TrackerState) state).reset();
        ((RangingState) ((Lazy) rangingState).getValue()).enabled = true;
        RangingJob job = new RangingJob(this, wifiHelper.getBssid(), networkData, views);
        frequencySource = job;
        rangingJob = job;
        activity.createDialogBuilder()
                .setTitle(R.string.signal_finder_btn)
                .setView(content)
                .setNegativeButton(R.string.wifi_speed_test_stop, new DialogClickHandler(0, this))
                .setPositiveButton(R.string.export_btn, new DialogClickHandler(1, this))
                .setCancelable(false)
                .show();
        job.run();
    }

    /**
     * Two paths return early: the error report for band ordinal 3 and the one for an unexpected
     * ordinal. Both skip the ranging step and the text refresh. Every other path ends in
     * updateDistanceText.
     */
    public static final void updateRanging(SignalTracker tracker, String bssid, int rssiDbm, DistanceViews views) {
        TrackerState trackerState = (TrackerState) tracker.state;
        int frequencyMhz = ((Integer) ((Function0) tracker.frequencySource).invoke()).intValue();
        trackerState.getClass();
        // A null or empty BSSID only resets the state and stores no new estimate. For null the
        // ranging step is skipped as well.
        if (bssid == null || bssid.length() == 0) {
            trackerState.reset();
        } else {
            // The comparison ignores case, so the same BSSID in other letter case keeps its
            // samples. A new BSSID resets the state first, so samples from the previous access
            // point are not mixed in.
            if (!bssid.equalsIgnoreCase(trackerState.bssid)) {
                trackerState.reset();
                trackerState.bssid = bssid;
            }
            SignalWindow smoother = trackerState.window;
            ArrayDeque<Integer> window = smoother.samples;
            FrequencyBand band = BandResolver.fromFrequency(frequencyMhz);
            RangeEstimate nextEstimate;
            // Accepted RSSI runs from -127 to -1 dBm. A value outside that range counts neither as
            // a sample nor as a miss.
            if (band == FrequencyBand.UNKNOWN || rssiDbm < -127 || rssiDbm >= 0) {
                // Unusable band or signal: keep the current estimate
                nextEstimate = smoother.estimate();
            } else {
                double referenceDbm;
                switch (band.ordinal()) {
                    case 0:
                        referenceDbm = -40.0;
                        break;
                    case 1:
                        referenceDbm = -46.0;
                        break;
                    case 2:
                        referenceDbm = -48.0;
                        break;
                    case 3:
                        throw new IllegalStateException("band must be known");
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                // The distance is 10^((reference - RSSI) / 30) metres, one decade per 30 dB, so
                // RSSI equal to the reference gives 1 m. With a -40 dBm reference, -70 gives 10 m
                // and -100 gives 100 m, which is still accepted. -101 gives about 108 m and is
                // rejected.
                double estimatedDistanceMeters = Math.pow(10.0, (referenceDbm - (double) rssiDbm) / 30.0);
                // The abs check rejects infinity and NaN, because NaN fails every comparison. Only
                // finite distances from 0 to 100 m pass.
                if (!(Math.abs(estimatedDistanceMeters) <= Double.MAX_VALUE && 0.0 <= estimatedDistanceMeters && estimatedDistanceMeters <= 100.0)) {
                    // Implausible distance: count the miss and clear the window after too many
                    if (++smoother.missCount >= 5) {
                        window.clear();
                    }
                    nextEstimate = smoother.estimate();
                } else {
                    smoother.missCount = 0;
                    // Samples from another band were taken against a different reference, so a
                    // band change empties the window before the new sample goes in.
                    if (band != smoother.band) {
                        window.clear();
                        smoother.band = band;
                    }
                    window.addLast(rssiDbm);
                    if (window.size() > 5) {
                        window.removeFirst();
                    }
                    nextEstimate = smoother.estimate();
                }
            }
            trackerState.estimate = nextEstimate;
        }
        if (bssid != null) {
            RangingState ranging = (RangingState) ((Lazy) tracker.rangingState).getValue();
            RttResultFilter onStep = new RttResultFilter(tracker, bssid, views);
            Context context = ranging.context;
            WifiRttManager rttManager = ranging.rttManager;
            // A BSSID equal to lastTarget is skipped. lastTarget is set only when the access point
            // offered no usable ranging type, so that target is not examined again while it stays
            // recorded.
            if (rttManager != null && ranging.enabled && bssid.length() != 0 && !bssid.equalsIgnoreCase(ranging.lastTarget)) {
                Long lastStartMillis = ranging.lastStartMillis;
                // elapsedRealtime is monotonic, so wall-clock changes do not affect the throttle.
                // Example: a start at 10000 ms blocks new starts until 15000 ms. A null
                // lastStartMillis allows a start at once.
                if (lastStartMillis == null || SystemClock.elapsedRealtime() - lastStartMillis.longValue() >= 5000L) {
                    // Fine location is always required, and NEARBY_WIFI_DEVICES only from API 33
                    // on. If any check fails, nothing is requested and nothing is recorded.
                    if (rttManager.isAvailable() && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && (Build.VERSION.SDK_INT < 33 || context.checkSelfPermission(Manifest.permission.NEARBY_WIFI_DEVICES) == PackageManager.PERMISSION_GRANTED)) {
                        ScanResult scanResult = null;
                        try {
                            WifiManager wifiManager = ranging.wifiManager;
                            if (wifiManager != null) {
                                Iterable<ScanResult> scanResults = wifiManager.getScanResults();
                                if (scanResults != null) {
                                    Iterator iterator = scanResults.iterator();
                                    while (true) {
                                        if (iterator.hasNext()) {
                                            Object next = iterator.next();
                                            if (StringsKt.equals(((ScanResult) next).BSSID, bssid, true)) {
                                                scanResult = (ScanResult) next;
                                                break;
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (SecurityException e) {
                            // Unreadable scan results are treated like no match. No request is
                            // made and lastTarget is not set, so a later call tries again.
                            Log.w("WifiRttRanger", "Scan results not readable", e);
                            // leave scanResult null
                        }
                        if (scanResult != null) {
                            // Two-sided when the AP answers 802.11mc or 802.11az NTB, else one-sided if allowed
                            RangingType type = null;
                            if (scanResult.is80211mcResponder()) {
                                type = RangingType.TWO_SIDED;
                            } else if (Build.VERSION.SDK_INT >= 35 && scanResult.is80211azNtbResponder()) {
                                type = RangingType.TWO_SIDED;
                            } else if (ranging.oneSidedFallback) {
                                type = RangingType.ONE_SIDED;
                            }
                            if (type == null) {
                                ranging.lastTarget = bssid;
                            } else {
                                RangingRequest.Builder builder = new RangingRequest.Builder();
                                if (type == RangingType.ONE_SIDED && Build.VERSION.SDK_INT >= 33) {
                                    builder.addNon80211mcCapableAccessPoint(scanResult);
                                } else {
                                    builder.addAccessPoint(scanResult);
                                }
                                // The generation is captured before starting. cancelRanging
                                // increments the state's generation, so a request already in
                                // flight carries an older value than the state.
                                int generation = ranging.generation;
                                // The time is stamped before startRanging, so the 5 s throttle
                                // counts from this attempt. Both catch blocks clear it, so a
                                // rejected request can be retried on the next update.
                                ranging.lastStartMillis = Long.valueOf(SystemClock.elapsedRealtime());
                                try {
                                    rttManager.startRanging(builder.build(), context.getMainExecutor(), new RangingCallback(generation, ranging, type, onStep, bssid));
                                } catch (SecurityException e2) {
                                    ranging.lastStartMillis = null;
                                    Log.w("WifiRttRanger", "Ranging to " + bssid + " refused: missing permission", e2);
                                } catch (IllegalArgumentException e3) {
                                    ranging.lastStartMillis = null;
                                    Log.w("WifiRttRanger", "Ranging request to " + bssid + " rejected", e3);
                                }
                            }
                        }
                    }
                }
            }
        }
        tracker.updateDistanceText(views);
    }

    // Renders the current distance/range and the paired hint into the widget views
    public void updateDistanceText(DistanceViews views) {
        // Refreshes both text views from the tracker state. It picks the range to show, turns it
        // into a kind and up to two locale-formatted numbers, then chooses the text and hint
        // resources for that kind.
        String measured;
        String approximate;
        String unavailable;
        String estimate;
        MainActivity activity = (MainActivity) this.activity;
        TrackerState trackerState = (TrackerState) this.state;
        long nowMillis = SystemClock.elapsedRealtime();
        MeasuredRange lastMeasured = trackerState.lastMeasured;
        RangeEstimate shown = lastMeasured;
        if (shown == null || nowMillis - lastMeasured.timestampMillis > 3000L) {
            // Without a measurement from the last 3 s, fall back to the latest estimate
            RangeEstimate newRange = trackerState.estimate;
            // getClass on a null estimate throws NullPointerException, so the state must already
            // hold an estimate when there is no fresh measurement.
            newRange.getClass();
            shown = newRange;
        }
        Locale locale = activity.getResources().getConfiguration().getLocales().get(0);
        locale.getClass();
        DistanceText distanceText;
        if (shown instanceof MeasuredRange) {
            MeasuredRange range = (MeasuredRange) shown;
            // A two-sided measurement is labelled as measured and a one-sided one as approximate.
            // Both show the minimum and maximum of the range.
            distanceText = new DistanceText(range.type == RangingType.TWO_SIDED ? DistanceKind.MEASURED : DistanceKind.APPROXIMATE, NumberFormats.format(range.min, locale), NumberFormats.format(range.max, locale));
        } else if (shown instanceof ApproximateRange) {
            distanceText = new DistanceText(DistanceKind.ESTIMATE, NumberFormats.format(((ApproximateRange) shown).distance, locale), null);
        } else if (shown.equals(UnavailableRange.UNAVAILABLE)) {
            distanceText = new DistanceText(DistanceKind.UNAVAILABLE, null, null);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        int ordinal = distanceText.kind.ordinal();
        String second = distanceText.second;
        String first = distanceText.first;
        Pair label;
        if (ordinal == 0) {
            measured = activity.getString(R.string.signal_tracker_distance_measured, first, second);
            label = new Pair(measured, Integer.valueOf(R.string.signal_tracker_hint_measured));
        } else if (ordinal == 1) {
            approximate = activity.getString(R.string.signal_tracker_distance_approximate, first, second);
            label = new Pair(approximate, Integer.valueOf(R.string.signal_tracker_hint_approximate));
        } else if (ordinal == 2) {
            estimate = activity.getString(R.string.signal_tracker_distance_estimate, first);
            label = new Pair(estimate, Integer.valueOf(R.string.signal_tracker_hint_estimate));
        } else if (ordinal != 3) {
            throw new NoWhenBranchMatchedException();
        } else {
            unavailable = activity.getString(R.string.signal_tracker_distance_unavailable);
            label = new Pair(unavailable, Integer.valueOf(R.string.signal_tracker_hint_unavailable));
        }
        String text = (String) label.getFirst();
        text.getClass();
        int hintRes = ((Number) label.getSecond()).intValue();
        views.textView.setText(text);
        views.hintView.setText(hintRes);
    }

    // Cancels the running job and disables further ranging
    public void cancelRanging() {
        // The job is read from rangingJob. When it is null nothing happens, so ranging stays
        // enabled and the generation is unchanged.
        RangingJob job = (RangingJob) this.rangingJob;
        if (job != null) {
            job.cancelled = true;
            job.getClass();
            job.cancel();
            RangingState state = (RangingState) ((Lazy) this.rangingState).getValue();
            state.enabled = false;
            // Bumping the generation sets the state apart from requests started earlier. Clearing
            // lastStartMillis lifts the 5 s throttle for the next start.
            state.generation++;
            state.lastStartMillis = null;
        }
    }
}
