/*
 * A details-panel value shown as yes or no.
 */
package unnamed;

public final class BooleanValue {
    public final boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }
}
