/*
 * A device card's first-seen value for a device first seen yesterday: the time of day.
 */
package unnamed;

public final class FirstSeenYesterday {
    public final String text;

    public FirstSeenYesterday(String text) {
        this.text = text;
    }
}
