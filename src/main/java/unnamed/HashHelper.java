/*
 * One step of a data class's hashCode: (hash + value's hash) * multiplier.
 */
package unnamed;

public final class HashHelper {
    private HashHelper() {
    }

    public static int mix(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }
}
