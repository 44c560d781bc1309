/*
 * The locked screen's teaser text.
 */
package unnamed;

public final class TeaserResult extends ResultBase {
    public final String text;

    public TeaserResult(String text) {
        this.text = text;
    }
}
