/*
 * Takes a MeasuredRange and decides whether to keep it for the tracked BSSID. (Its other kind, a
 * best-channel rule pick that nothing constructs, is gone with the engine's own ranking.)
 */
package unnamed;

import android.util.Log;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CompositeFunction implements Function1 {
    public final int kind;
    public final Object source;
    public final Serializable map;
    public final Object arg;

    public CompositeFunction(SignalTracker signalTracker, String bssid, DistanceViews ipFilterRule) {
        this.kind = 1;
        this.source = signalTracker;
        this.map = bssid;
        this.arg = ipFilterRule;
    }

    @Override
    public final Object invoke(Object obj) {
                SignalTracker signalTracker = (SignalTracker) this.source;
                String bssid = (String) this.map;
                DistanceViews ipFilterRule = (DistanceViews) this.arg;
                MeasuredRange measuredRange = (MeasuredRange) obj;
                measuredRange.getClass();
                double d = measuredRange.distance;
                RangingType rangeType = measuredRange.type;
                TrackerState targetRttState = (TrackerState) signalTracker.state;
                targetRttState.getClass();
                bssid.getClass();
                // Only results for the tracked BSSID, compared case-insensitively, can be kept.
                // Results for any other BSSID skip to the discard log and leave the stored result
                // untouched.
                if (bssid.equalsIgnoreCase(targetRttState.bssid)) {
                    RangeEstimate rssiEstimate = targetRttState.estimate;
                    rssiEstimate.getClass();
                    // Two-sided measurements are stored without checking them against the
                    // signal-strength estimate.
                    if (rangeType == RangingType.TWO_SIDED) {
                        targetRttState.lastMeasured = measuredRange;
                        signalTracker.updateDistanceText(ipFilterRule);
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
                                targetRttState.lastMeasured = measuredRange;
                                signalTracker.updateDistanceText(ipFilterRule);
                                return Unit.INSTANCE;
                            } else {
                                // A rejected result also clears the stored one, so no earlier
                                // measurement stays stored for this target.
                                targetRttState.lastMeasured = null;
                            }
                        } else {
                            targetRttState.lastMeasured = null;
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
                signalTracker.updateDistanceText(ipFilterRule);
                return Unit.INSTANCE;
    }
}
