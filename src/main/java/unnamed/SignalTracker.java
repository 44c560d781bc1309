/*
 * Turns Wi-Fi readings for one access point into a distance shown on screen. updateRanging takes a
 * BSSID and RSSI, smooths an RSSI-based estimate kept in the tracker state, may start a Wi-Fi RTT
 * request through the shared RangingState, throttled to one start every 5 s, and then calls
 * updateDistanceText. updateDistanceText shows a measured range if one is under 3 s old and
 * otherwise the stored estimate. build assembles a SignalEvent from the public fields after
 * checking the required ones. cancelRanging stops the job and disables ranging in the shared
 * state.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.net.wifi.rtt.RangingRequest;
import android.net.wifi.rtt.WifiRttManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.widget.TextView;

import com.quasarel.wifiinfoPro.MainActivity;
import com.quasarel.wifiinfoPro.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public final class SignalTracker {
    public static final int[] trackerViewIds = {
            R.id.textViewSignalFinderNetworkData,
            R.id.textViewSignalTrackerDistance,
            R.id.textViewSignalTrackerDistanceHint};
    public String transportName;

    public Object payload;
    public Object eventMillis;
    public Object uptimeMillis;
    public Object autoMetadata;
    public Object activity;
    public Serializable rangingSource;

    /**
     * updateRanging and updateDistanceText read it as the tracker state: the current BSSID in
     * buffer, the smoothing window in context, the latest estimate in queue and the last measured
     * range in items.
     */
    public Object holder;

    public Object extras;

    public Object status;

    /**
     * Two paths return early: the error report for band ordinal 3 and the one for an unexpected
     * ordinal. Both skip the ranging step and the text refresh. Every other path ends in
     * updateDistanceText.
     */
    public static final void updateRanging(SignalTracker tracker, String bssid, int rssiDbm, IpMatch views) {
        MessageQueueHolder trackerState = (MessageQueueHolder) tracker.holder;
        int frequencyMhz = ((FrequencyProvider) tracker.payload).frequencyMhz();
        trackerState.getClass();
        // A null or empty BSSID only resets the state and stores no new estimate. For null the
        // ranging step is skipped as well.
        if (bssid == null || bssid.length() == 0) {
            trackerState.reset();
        } else {
            // The comparison ignores case, so the same BSSID in other letter case keeps its
            // samples. A new BSSID resets the state first, so samples from the previous access
            // point are not mixed in.
            if (!bssid.equalsIgnoreCase((String) trackerState.buffer)) {
                trackerState.reset();
                trackerState.buffer = bssid;
            }
            SignalWindow smoother = (SignalWindow) trackerState.context;
            SampleQueue window = (SampleQueue) smoother.samples;
            ItemCategory band = BandResolver.bandForFrequency(frequencyMhz);
            RangeEstimate nextEstimate;
            // Accepted RSSI runs from -127 to -1 dBm. A value outside that range counts neither as
            // a sample nor as a miss.
            if (band == ItemCategory.UNKNOWN || rssiDbm < -127 || rssiDbm >= 0) {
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
                        ErrorReporter.reportError("band must be known");
                        return;
                    default:
                        ErrorUtils.reportUnreachable();
                        return;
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
                    if (window.size > 5) {
                        window.removeFirst();
                    }
                    nextEstimate = smoother.estimate();
                }
            }
            trackerState.queue = nextEstimate;
        }
        if (bssid != null) {
            RangingState ranging = (RangingState) ((RangingStateProvider) tracker.rangingSource).get();
            CompositeFunction onStep = new CompositeFunction(tracker, bssid, views);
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
                    // 0 is PackageManager.PERMISSION_GRANTED. Fine location is always required,
                    // and NEARBY_WIFI_DEVICES only from API 33 on. If any check fails, nothing is
                    // requested and nothing is recorded.
                    if (rttManager.isAvailable() && context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0 && (Build.VERSION.SDK_INT < 33 || context.checkSelfPermission("android.permission.NEARBY_WIFI_DEVICES") == 0)) {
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
                                            if (StringHelpers.equalsNullSafeIgnoreCase(((ScanResult) next).BSSID, bssid)) {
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
                                    RangingCompat.addAccessPoint(builder, scanResult);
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

    /**
     * Adds or replaces the value for property. If the map has not been set, nothing is stored and
     * a fatal error is reported.
     */
    public void addAutoMetadata(String property, String value) {
        HashMap hashMap = (HashMap) this.autoMetadata;
        if (hashMap != null) {
            hashMap.put(property, value);
            return;
        }
        ErrorReporter.reportFatal("Property \"autoMetadata\" has not been set");
    }

    /**
     * Collects the names of the five required properties that are null. Example: with payload and
     * uptimeMillis unset, the report reads "Missing required properties: encodedPayload
     * uptimeMillis". The other fields are passed as they are, and null is returned if reportFatal
     * returns.
     */
    public SignalEvent build() {
        String missing = this.transportName == null ? " transportName" : "";
        if (this.payload == null) {
            missing = missing.concat(" encodedPayload");
        }
        if (this.eventMillis == null) {
            missing = missing.concat(" eventMillis");
        }
        if (this.uptimeMillis == null) {
            missing = missing.concat(" uptimeMillis");
        }
        if (this.autoMetadata == null) {
            missing = missing.concat(" autoMetadata");
        }
        if (missing.isEmpty()) {
            return new SignalEvent(this.transportName, (Integer) this.activity, (EncodedPayload) this.payload, (Long) this.eventMillis, (Long) this.uptimeMillis, (HashMap) this.autoMetadata, (Integer) this.status, (String) this.holder, (byte[]) this.rangingSource, (byte[]) this.extras);
        }
        ErrorReporter.reportFatal("Missing required properties:".concat(missing));
        return null;
    }

    // Renders the current distance/range and the paired hint into the widget views
    public void updateDistanceText(IpMatch views) {
        // Refreshes both text views from the tracker state. It picks the range to show, turns it
        // into a kind and up to two locale-formatted numbers, then chooses the text and hint
        // resources for that kind.
        String measured;
        String approximate;
        String unavailable;
        String estimate;
        MainActivity activity = (MainActivity) this.activity;
        MessageQueueHolder trackerState = (MessageQueueHolder) this.holder;
        long nowMillis = SystemClock.elapsedRealtime();
        MeasuredRange lastMeasured = (MeasuredRange) trackerState.items;
        RangeEstimate estimate2 = lastMeasured;
        if (estimate2 == null || nowMillis - lastMeasured.timestampMillis > 3000L) {
            // Without a measurement from the last 3 s, fall back to the latest estimate
            RangeEstimate newRange = (RangeEstimate) trackerState.queue;
            // getClass on a null estimate throws NullPointerException, so the state must already
            // hold an estimate when there is no fresh measurement.
            newRange.getClass();
            estimate2 = newRange;
        }
        Locale locale = activity.getResources().getConfiguration().getLocales().get(0);
        locale.getClass();
        DistanceText distanceText;
        if (estimate2 instanceof MeasuredRange) {
            MeasuredRange measured2 = (MeasuredRange) estimate2;
            // A two-sided measurement is labelled as measured and a one-sided one as approximate.
            // Both show the minimum and maximum of the range.
            distanceText = new DistanceText(measured2.type == RangingType.TWO_SIDED ? DistanceKind.MEASURED : DistanceKind.APPROXIMATE, NumberFormats.format(measured2.min, locale), NumberFormats.format(measured2.max, locale));
        } else if (estimate2 instanceof ApproximateRange) {
            distanceText = new DistanceText(DistanceKind.ESTIMATE, NumberFormats.format(((ApproximateRange) estimate2).distance, locale), null);
        } else if (estimate2.equals(UnavailableRange.UNAVAILABLE)) {
            distanceText = new DistanceText(DistanceKind.UNAVAILABLE, null, null);
        } else {
            ErrorUtils.reportUnreachable();
            return;
        }
        int ordinal = distanceText.kind.ordinal();
        String second = distanceText.second;
        String first = distanceText.first;
        DistanceLabel label;
        if (ordinal == 0) {
            measured = activity.getString(R.string.signal_tracker_distance_measured, first, second);
            label = new DistanceLabel(measured, Integer.valueOf(R.string.signal_tracker_hint_measured));
        } else if (ordinal == 1) {
            approximate = activity.getString(R.string.signal_tracker_distance_approximate, first, second);
            label = new DistanceLabel(approximate, Integer.valueOf(R.string.signal_tracker_hint_approximate));
        } else if (ordinal == 2) {
            estimate = activity.getString(R.string.signal_tracker_distance_estimate, first);
            label = new DistanceLabel(estimate, Integer.valueOf(R.string.signal_tracker_hint_estimate));
        } else if (ordinal != 3) {
            ErrorUtils.reportUnreachable();
            return;
        } else {
            unavailable = activity.getString(R.string.signal_tracker_distance_unavailable);
            label = new DistanceLabel(unavailable, Integer.valueOf(R.string.signal_tracker_hint_unavailable));
        }
        Object component1 = label.text;
        component1.getClass();
        String text = (String) component1;
        int component2 = ((Number) label.hintRes).intValue();
        ((TextView) views.textView).setText(text);
        ((TextView) views.hintView).setText(component2);
    }

    // Cancels the running job and disables further ranging
    public void cancelRanging() {
        // The job is read from autoMetadata. When it is null nothing happens, so ranging stays
        // enabled and the generation is unchanged.
        RangingJob job = (RangingJob) this.autoMetadata;
        if (job != null) {
            job.cancelled = true;
            job.getClass();
            job.cancel();
            RangingState state = (RangingState) ((RangingStateProvider) this.rangingSource).get();
            state.enabled = false;
            // Bumping the generation sets the state apart from requests started earlier. Clearing
            // lastStartMillis lifts the 5 s throttle for the next start.
            state.generation++;
            state.lastStartMillis = null;
        }
    }
}
