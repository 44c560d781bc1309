/*
 * Immutable pair of latitude and longitude doubles, stored without any range check.
 */
package unnamed;

public final class Coordinates {
    public final double latitude;
    public final double longitude;

    public Coordinates(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
