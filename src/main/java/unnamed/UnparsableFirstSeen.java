/*
 * A device card's first-seen value whose stored text is no timestamp: shown as it is.
 */
package unnamed;

public final class UnparsableFirstSeen {
    public final String text;
    public final Exception error;

    public UnparsableFirstSeen(String text, Exception error) {
        this.text = text;
        this.error = error;
    }
}
