/*
 * A details-panel value this Android version cannot report.
 */
package unnamed;

public final class NotApplicableValue {
    public static final NotApplicableValue INSTANCE = new NotApplicableValue();
}
