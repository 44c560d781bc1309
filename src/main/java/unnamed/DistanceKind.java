/*
 * Which distance text the signal finder shows; the order is the one updateDistanceText switches on.
 */
package unnamed;

public enum DistanceKind {
    MEASURED,
    APPROXIMATE,
    ESTIMATE,
    UNAVAILABLE
}
