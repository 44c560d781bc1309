/*
 * What the signal finder knows of the distance to the tracked access point: a measured range
 * (MeasuredRange), an estimate from the signal (ApproximateRange) or nothing (UnavailableRange).
 */
package unnamed;

public abstract class RangeEstimate {
}
