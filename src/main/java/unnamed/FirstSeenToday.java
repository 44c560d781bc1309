/*
 * A device card's first-seen value for a device first seen today: the time of day.
 */
package unnamed;

public final class FirstSeenToday {
    public final String text;

    public FirstSeenToday(String text) {
        this.text = text;
    }
}
