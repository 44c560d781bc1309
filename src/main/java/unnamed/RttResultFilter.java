/*
 * Takes a MeasuredRange and decides whether to keep it for the tracked BSSID.
 */
package unnamed;

import android.util.Log;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RttResultFilter implements Function1 {
    public final int kind;
    public final Object tracker;
    public final Serializable bssid;
    public final Object views;

    public RttResultFilter(SignalTracker signalTracker, String bssid, DistanceViews views) {
        this.kind = 1;
        this.tracker = signalTracker;
        this.bssid = bssid;
        this.views = views;
    }

    @Override
    public final Object invoke(Object obj) {
                SignalTracker signalTracker = (SignalTracker) this.tracker;
                String bssid = (String) this.bssid;
                DistanceViews views = (DistanceViews) this.views;
                MeasuredRange measuredRange = (MeasuredRange) obj;
                measuredRange.getClass();
                double d = measuredRange.distance;
                RangingType rangeType = measuredRange.type;
                TrackerState trackerState = (TrackerState) signalTracker.state;
                trackerState.getClass();
                bssid.getClass();
                // Only results for the tracked BSSID, compared case-insensitively, can be kept.
                // Results for any other BSSID skip to the discard log and leave the stored result
                // untouched.
                if (bssid.equalsIgnoreCase(trackerState.bssid)) {
                    RangeEstimate rssiEstimate = trackerState.estimate;
                    rssiEstimate.getClass();
                    // Two-sided measurements are stored without checking them against the
                    // signal-strength estimate.
                    if (rangeType == RangingType.TWO_SIDED) {
                        trackerState.lastMeasured = measuredRange;
                        signalTracker.updateDistanceText(views);
                        return Unit.INSTANCE;
                    } else {
                        // Other range types need an ApproximateRange estimate to compare with.
                        // Without one, the stored result is cleared and the measurement is
                        // discarded.
                        ApproximateRange approximateRangeDataPoint = rssiEstimate instanceof ApproximateRange ? (ApproximateRange) rssiEstimate : null;
                        if (approximateRangeDataPoint != null) {
                            // Both distances are floored at 0.5 m so the ratio stays finite near
                            // zero. For example, RTT 0.2 against an estimate of 1.2 becomes 0.5
                            // and 1.2, a ratio of 2.4, so it is kept. RTT 4 against an estimate of
                            // 1 gives a ratio of 4, so it is rejected.
                            double max = Math.max(d, 0.5d);
                            double max2 = Math.max(approximateRangeDataPoint.distance, 0.5d);
                            double dMax = Math.max(max, max2);
                            double dMin = Math.min(max, max2);
                            // Accept only results within a factor of 3 of the RSSI estimate
                            if (dMax / dMin <= 3.0) {
                                trackerState.lastMeasured = measuredRange;
                                signalTracker.updateDistanceText(views);
                                return Unit.INSTANCE;
                            } else {
                                // A rejected result also clears the stored one, so no earlier
                                // measurement stays stored for this target.
                                trackerState.lastMeasured = null;
                            }
                        } else {
                            trackerState.lastMeasured = null;
                        }
                    }
                }
                // Every path that does not keep the result logs it and still refreshes the
                // distance text. Every path of kind 1 returns HANDLED.
                StringBuilder sb = new StringBuilder();
                sb.append("Discarded ");
                sb.append(rangeType);
                sb.append(" RTT result ");
                sb.append(d);
                sb.append(" m: other BSSID or far from the RSSI estimate");
                Log.d("SignalFinder", sb.toString());
                signalTracker.updateDistanceText(views);
                return Unit.INSTANCE;
    }
}
