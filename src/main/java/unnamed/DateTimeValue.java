/*
 * Value type that wraps a date-time string and compares instances by that string.
 */
package unnamed;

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
        // equals goes through ChannelMath.isEqual, but hashCode calls dateTime.hashCode directly,
        // so dateTime must be non-null for hashing.
        return ChannelMath.isEqual(this.dateTime, value.dateTime);
    }

    public int hashCode() {
        return this.dateTime.hashCode();
    }

    public String toString() {
        return StringFormatter.format("Date(dateTime=", this.dateTime, ")");
    }
}
