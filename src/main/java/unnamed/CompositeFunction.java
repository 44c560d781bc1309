/*
 * One mapping function with two behaviours fixed by the constructor. Kind 0 takes an Integer key
 * and picks a channel rule from the largest value mapped from that key's list. Kind 1 takes a
 * MeasuredRange and decides whether to keep it for the tracked BSSID. The fields source, map and
 * arg hold different types per kind, and apply casts them back. Each instance must therefore only
 * get input of its own kind.
 */
package unnamed;

import android.util.Log;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.NoSuchElementException;

public final class CompositeFunction implements Mapper2 {
    public final int kind;
    public final Object source;
    public final Serializable map;
    public final Object arg;

    public CompositeFunction(LinkedHashMap listsByKey, WifiBand wifiBand, LinkedHashMap valuesByKey) {
        this.kind = 0;
        this.source = listsByKey;
        this.arg = wifiBand;
        this.map = valuesByKey;
    }

    public CompositeFunction(SignalTracker signalTracker, String bssid, IpMatch ipFilterRule) {
        this.kind = 1;
        this.source = signalTracker;
        this.map = bssid;
        this.arg = ipFilterRule;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                LinkedHashMap listsByKey = (LinkedHashMap) this.source;
                WifiBand wifiBand = (WifiBand) this.arg;
                LinkedHashMap valuesByKey = (LinkedHashMap) this.map;
                Integer num = (Integer) obj;
                num.getClass();
                List list = (List) MapFactory.getValue(listsByKey, num);
                List emptyRules = ChannelRules.EMPTY;
                Iterator it = list.iterator();
                // An empty list has no maximum, so it throws NoSuchElementException instead of
                // picking a rule.
                if (!it.hasNext()) {
                    throw new NoSuchElementException();
                }
                // Largest mapped value over all entries of the list
                int maxValue = ((Number) MapFactory.getValue(valuesByKey, ((Number) it.next()).intValue())).intValue();
                while (it.hasNext()) {
                    int value = ((Number) MapFactory.getValue(valuesByKey, ((Number) it.next()).intValue())).intValue();
                    if (maxValue < value) {
                        maxValue = value;
                    }
                }
                // For example, a list [36, 40] whose entries map to 2 and 5 gives maxValue 5,
                // which is passed to ChannelRules.select together with the band and the list.
                return ChannelRules.select(wifiBand, list, maxValue);
            default:
                SignalTracker signalTracker = (SignalTracker) this.source;
                String bssid = (String) this.map;
                IpMatch ipFilterRule = (IpMatch) this.arg;
                MeasuredRange measuredRange = (MeasuredRange) obj;
                measuredRange.getClass();
                double d = measuredRange.distance;
                RangeType rangeType = measuredRange.rangeType;
                MessageQueueHolder targetRttState = (MessageQueueHolder) signalTracker.state;
                targetRttState.getClass();
                bssid.getClass();
                // Only results for the tracked BSSID, compared case-insensitively, can be kept.
                // Results for any other BSSID skip to the discard log and leave the stored result
                // untouched.
                if (bssid.equalsIgnoreCase((String) targetRttState.buffer)) {
                    RangeEstimate rssiEstimate = (RangeEstimate) targetRttState.queue;
                    rssiEstimate.getClass();
                    // Two-sided measurements are stored without checking them against the
                    // signal-strength estimate.
                    if (rangeType == RangeType.TWO_SIDED) {
                        targetRttState.items = measuredRange;
                        signalTracker.updateDistanceText(ipFilterRule);
                        return CoroutineState.HANDLED;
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
                                targetRttState.items = measuredRange;
                                signalTracker.updateDistanceText(ipFilterRule);
                                return CoroutineState.HANDLED;
                            } else {
                                // A rejected result also clears the stored one, so no earlier
                                // measurement stays stored for this target.
                                targetRttState.items = null;
                            }
                        } else {
                            targetRttState.items = null;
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
                return CoroutineState.HANDLED;
        }
    }
}
