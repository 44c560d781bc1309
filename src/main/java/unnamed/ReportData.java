/*
 * The snapshot with what AiReportTask derives from it once: every scanned network with its relation
 * to the connected one, and the channel usage points the regulatory rules allow.
 */
package unnamed;

import java.util.List;

public final class ReportData {
    public final ReportSnapshot state;
    public final List neighbors;
    public final List channelUsage;

    public ReportData(ReportSnapshot state, List neighbors, List channelUsage) {
        this.state = state;
        this.neighbors = neighbors;
        this.channelUsage = channelUsage;
    }
}
