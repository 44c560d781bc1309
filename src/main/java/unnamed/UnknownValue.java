/*
 * A details-panel value that could not be read.
 */
package unnamed;

public final class UnknownValue {
    public static final UnknownValue INSTANCE = new UnknownValue();
}
