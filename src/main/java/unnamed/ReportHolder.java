/*
 * Hands the analysis snapshot from AnalysisTask's Ask AI action to AiReportActivity, which reads it
 * in onCreate and clears it when it finishes.
 */
package unnamed;

public final class ReportHolder {
    public static volatile ReportSnapshot snapshot;

    private ReportHolder() {
    }
}
