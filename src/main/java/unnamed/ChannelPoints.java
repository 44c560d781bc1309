/*
 * Ranks the channels of a band for the best-channel list. Each candidate channel the region allows
 * is scored from the channel counts (ChannelCounts): its overlap is the most access points
 * covering any 20 MHz channel inside the block it would occupy at the connected width (20 MHz on
 * 2.4 GHz), and its score is 100 / (1 + overlap), 10 less on a DFS channel, so a clear channel
 * scores 100, one neighbour 50, two 33. Best first; equal scores keep the previous best channel
 * first, then the lower channel. Classic channels limit the candidates to the non-overlapping
 * ones on 2.4 GHz, 1/6/11 (1/5/9/13 outside the FCC region), and to the non-DFS channels on
 * 5 GHz; on 6 GHz (where the setting is hidden) every channel is a candidate.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

public final class ChannelPoints {
    public static ArrayList<Integer> candidates(WifiBand band, boolean classic, RegulatoryRegion region) {
        ArrayList<Integer> channels = new ArrayList<>();
        if (band == WifiBand.GHZ_2_4) {
            for (int channel = 1; channel <= 13; channel++) {
                if (!classic || (region == RegulatoryRegion.FCC ? channel == 1 || channel == 6 || channel == 11 : channel % 4 == 1)) {
                    channels.add(channel);
                }
            }
        } else if (band == WifiBand.GHZ_5) {
            for (int channel = 36; channel <= 165; channel += channel == 64 ? 36 : channel == 144 ? 5 : 4) {
                if (!classic || !ChannelRules.isDfsChannel(channel)) {
                    channels.add(channel);
                }
            }
        } else {
            for (int channel = 1; channel <= 233; channel += 4) {
                channels.add(channel);
            }
        }
        channels.removeIf(channel -> !region.isAllowed(channel, band));
        return channels;
    }

    public static BestChannelsState computeBestChannels(WifiBand band, int[] counts, ChannelKey key, Integer width, int channel, boolean classic, boolean anyNetworks, ChannelAnalysis analysis, Integer previousBest) {
        Map<Integer, Integer> usage = ChannelCounts.toChannelMap(band, counts);
        ChannelWidth scoredWidth = ChannelWidth.of(band == WifiBand.GHZ_2_4 || width == null ? 20 : width);
        ArrayList<ChannelScore> scores = new ArrayList<>();
        if (anyNetworks) {
            for (int candidate : candidates(band, classic, analysis.region)) {
                int overlap = 0;
                for (Map.Entry<Integer, Integer> entry : usage.entrySet()) {
                    boolean covered = scoredWidth.mhz > 20 ? ChannelTables.channelsOverlap(candidate, entry.getKey(), scoredWidth.mhz, band) : entry.getKey() == candidate;
                    if (covered) {
                        overlap = Math.max(overlap, entry.getValue());
                    }
                }
                boolean dfs = ChannelRules.isDfsChannel(candidate, band);
                scores.add(new ChannelScore(candidate, scoredWidth, Math.max(0, Math.round(100f / (1 + overlap)) - (dfs ? 10 : 0)), overlap, dfs));
            }
            scores.sort((a, b) -> a.score != b.score ? b.score - a.score
                    : previousBest != null && (a.channel == previousBest || b.channel == previousBest) ? (a.channel == previousBest ? -1 : 1)
                    : a.channel - b.channel);
        }
        ConnectedChannelInfo connected = null;
        if (key != null) {
            ChannelScore own = null;
            for (ChannelScore score : scores) {
                if (score.channel == channel) {
                    own = score;
                }
            }
            ConnectionStatus status = !anyNetworks ? ConnectionStatus.NOT_MEASURED : !analysis.region.isAllowed(channel, band) ? ConnectionStatus.NOT_ALLOWED : null;
            ChannelInfo suggestion = null;
            if (!scores.isEmpty()) {
                ChannelScore best = scores.get(0);
                suggestion = best.channel != channel && (own == null || best.score > own.score) ? new ChannelNumber(best.channel) : NoChannel.INSTANCE;
            }
            connected = new ConnectedChannelInfo(key.ssid == null ? "" : key.ssid.replace("\"", ""), channel, own, status, suggestion);
        }
        return new BestChannelsState(band, scores, connected, analysis);
    }
}
