/*
 * The latency data AnalysisTask captures when it starts: the speed meter's latency (negative when
 * none yet), the gateway ping statistics and whether the ping monitor is running.
 */
package unnamed;

public final class LatencyInfo {
    public final int latency;
    public final PingStats stats;
    public final boolean measuring;

    public LatencyInfo(int latency, PingStats stats, boolean measuring) {
        this.latency = latency;
        this.stats = stats;
        this.measuring = measuring;
    }
}
