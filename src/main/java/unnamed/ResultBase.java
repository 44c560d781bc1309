/*
 * What AiReportTask hands back to the screen: a teaser or the written report.
 */
package unnamed;

public abstract class ResultBase {
}
