/*
 * A text of the analysis that needs no resource.
 */
package unnamed;

public final class PlainText extends ReportText {
    public final String text;

    public PlainText(String text) {
        this.text = text;
    }
}
