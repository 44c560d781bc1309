/*
 * A text of the analysis before it is resolved: a string resource with arguments, or plain text.
 */
package unnamed;

public abstract class ReportText {
}
