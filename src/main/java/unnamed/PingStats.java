/*
 * Statistics of the latest gateway pings: how many were sent, the average reply time, the jitter
 * (mean change between consecutive replies) and the share lost. Times in ms; null when there is
 * no reply (average) or fewer than two replies (jitter).
 */
package unnamed;

import java.util.List;

public final class PingStats {
    public final int samples;
    public final int lost;
    public final Integer averageLatency;
    public final Integer jitter;

    /** samples holds one reply time per ping, null for a lost one. */
    public PingStats(List<Float> samples) {
        this.samples = samples.size();
        int lost = 0;
        int replies = 0;
        float sum = 0;
        float changes = 0;
        Float previous = null;
        for (Float sample : samples) {
            if (sample == null) {
                lost++;
                continue;
            }
            sum += sample;
            if (previous != null) {
                changes += Math.abs(sample - previous);
            }
            previous = sample;
            replies++;
        }
        this.lost = lost;
        this.averageLatency = replies == 0 ? null : Math.round(sum / replies);
        this.jitter = replies < 2 ? null : Math.round(changes / (replies - 1));
    }

    public int packetLossPercent() {
        return samples == 0 ? 0 : Math.round(lost * 100f / samples);
    }
}
