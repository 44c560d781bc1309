/*
 * Immutable pair of x and y doubles, stored without any range check.
 */
package unnamed;

public final class Coordinates {
    public final double x;
    public final double y;

    public Coordinates(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
