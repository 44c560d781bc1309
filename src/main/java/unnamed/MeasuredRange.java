/*
 * A Wi-Fi RTT result: the distance with its spread (min to max, metres), how it was measured and when
 * (elapsedRealtime).
 */
package unnamed;

public final class MeasuredRange extends RangeEstimate {
    public final double distance;
    public final double min;
    public final double max;
    public final RangingType type;
    public final long timestampMillis;

    public MeasuredRange(double distance, double min, double max, RangingType type, long timestampMillis) {
        this.distance = distance;
        this.min = min;
        this.max = max;
        this.type = type;
        this.timestampMillis = timestampMillis;
    }
}
