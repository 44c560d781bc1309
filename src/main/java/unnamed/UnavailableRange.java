/*
 * No distance known.
 */
package unnamed;

public final class UnavailableRange extends RangeEstimate {
    /**
     * The one instance; the private constructor allows no other.
     */
    public static final UnavailableRange UNAVAILABLE = new UnavailableRange();

    private UnavailableRange() {
    }
}
