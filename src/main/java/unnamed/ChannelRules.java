/*
 * Channel rules of the dashboard, the analysis and the AI report: which 5 GHz channels are DFS (radar)
 * channels (52-144, where an access point must leave the channel when it detects radar), and which
 * channel to recommend instead of a crowded one.
 */
package unnamed;

import java.util.Map;

public final class ChannelRules {
    private ChannelRules() {
    }

    public static boolean isDfsChannel(int channel) {
        return channel >= 52 && channel <= 144;
    }

    public static boolean isDfsChannel(int channel, WifiBand band) {
        return band == WifiBand.GHZ_5 && isDfsChannel(channel);
    }

    /**
     * Picks the allowed channel with the fewest overlapping networks from usageByChannel (channel
     * to network count). Null when the current channel has no count; NoChannel when no
     * allowed channel has fewer networks than the current one.
     */
    public static ChannelInfo recommendChannel(WifiBand band, int channel, int width, Map usageByChannel,
            RegulatoryRegion rules) {
        Integer current = (Integer) usageByChannel.get(channel);
        if (current == null) {
            return null;
        }
        int best = channel;
        int bestCount = current;
        for (Object item : usageByChannel.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            int candidate = (Integer) entry.getKey();
            int count = (Integer) entry.getValue();
            if (count < bestCount && rules.isAllowed(candidate, band)) {
                best = candidate;
                bestCount = count;
            }
        }
        return best == channel ? NoChannel.INSTANCE : new ChannelNumber(best);
    }
}
