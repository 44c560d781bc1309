/*
 * A distance in metres estimated from the signal strength.
 */
package unnamed;

public final class ApproximateRange extends RangeEstimate {
    public final double distance;

    public ApproximateRange(double distance) {
        this.distance = distance;
    }
}
