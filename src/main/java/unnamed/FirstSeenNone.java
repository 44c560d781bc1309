/*
 * A device card's first-seen value when none is stored.
 */
package unnamed;

public final class FirstSeenNone {
    public static final FirstSeenNone INSTANCE = new FirstSeenNone();

    private FirstSeenNone() {
    }
}
