/*
 * Value type that wraps a date-time string and compares instances by that string.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DateTimeValue {
    public final String dateTime;

    public DateTimeValue(String dateTime) {
        this.dateTime = dateTime;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DateTimeValue)) {
            return false;
        }
        DateTimeValue value = (DateTimeValue) other;
        // equals goes through Intrinsics.areEqual, but hashCode calls dateTime.hashCode directly,
        // so dateTime must be non-null for hashing.
        return Intrinsics.areEqual(this.dateTime, value.dateTime);
    }

    public int hashCode() {
        return this.dateTime.hashCode();
    }

    public String toString() {
        return "Date(dateTime=" + this.dateTime + ")";
    }
}
