/*
 * Checks the 2.4 and 5 GHz channel ranking. ChannelCounts.countOverlaps turns a scan into
 * per-channel overlap counts, and ChannelPoints.computeBestChannels ranks those counts into a
 * BestChannelsState whose scores list runs best first. Each test builds the counts first, then
 * ranks them under a region given by a ChannelAnalysis. The helper reduces a ranking to its
 * channel numbers so a whole order can be compared at once.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class ChannelRankingTest {
    /**
     * Casts each entry to ChannelScore to read its channel; list order is kept, so index 0 is the
     * top-ranked channel.
     */
    private static int[] channels(BestChannelsState state) {
        return state.scores.stream().mapToInt(score -> ((ChannelScore) score).channel).toArray();
    }

    @Test
    public void neighboursCoverTwoChannelsEachSideAndTheClearestRanksFirst() {
        ChannelKey home = new ChannelKey("aa:bb:cc:00:00:01", "Home", 6);
        ArrayList<AccessPoint> scan = new ArrayList<>(Arrays.asList(
                new AccessPoint("aa:bb:cc:00:00:01", "Home", WifiBand.GHZ_2_4, 6, 20, SecurityType.WPA2, -40, 4),
                new AccessPoint("00:11:22:00:00:01", "Far", WifiBand.GHZ_2_4, 1, 20, SecurityType.WPA2, -70, 4),
                new AccessPoint("00:11:22:00:00:02", "Next", WifiBand.GHZ_2_4, 7, 20, SecurityType.OPEN, -60, 4)));
        // The expected counts leave the connected network itself out: Far on 1 marks 1-3 and Next
        // on 7 marks 5-9, which leaves 4 and 10-13 at zero; had Home on 6 counted, channel 4 would
        // read 1.
        int[] counts = ChannelCounts.countOverlaps(WifiBand.GHZ_2_4, scan, home, true, -100);
        assertArrayEquals(new int[]{1, 1, 1, 0, 1, 1, 1, 1, 1, 0, 0, 0, 0}, counts);

        ChannelAnalysis us = new ChannelAnalysis("US", ChannelAnalysis.Source.BEACON);
        // Zero-count channels 4, 10 and 11 lead, then the one-count channels in ascending order;
        // 12 and 13 are absent under US even though their counts are zero.
        BestChannelsState all = ChannelPoints.computeBestChannels(WifiBand.GHZ_2_4, counts, home, null, 6, false, true, us, null);
        assertArrayEquals(new int[]{4, 10, 11, 1, 2, 3, 5, 6, 7, 8, 9}, channels(all));
        // The connected entry is expected to score 50 and to name channel 4.
        assertEquals(50, all.connectedChannel.score.score);
        assertEquals(4, ((ChannelNumber) all.connectedChannel.analyzedChannelInfo).channel);

        // classic channels only: 1/6/11 in the FCC region, 1/5/9/13 in ETSI; a tie keeps the previous best first
        assertArrayEquals(new int[]{11, 6, 1}, channels(ChannelPoints.computeBestChannels(WifiBand.GHZ_2_4, counts, home, null, 6, true, true, us, 6)));
        // Under DE, channel 13 has no overlap and leads, while 1, 5 and 9 each have one and stay
        // ascending, since no previous best is given.
        ChannelAnalysis de = new ChannelAnalysis("DE", ChannelAnalysis.Source.BEACON);
        assertArrayEquals(new int[]{13, 1, 5, 9}, channels(ChannelPoints.computeBestChannels(WifiBand.GHZ_2_4, counts, home, null, 6, true, true, de, null)));
    }

    @Test
    public void dfsChannelsScoreLessAndWideChannelsCountTheirWholeBlock() {
        ChannelAnalysis de = new ChannelAnalysis("DE", ChannelAnalysis.Source.BEACON);
        // The count array is sized for the whole 5 GHz band, and a slot is found by its position
        // in CHANNELS rather than by the channel number.
        int[] counts = new int[ChannelCounts.bandSlotCount(WifiBand.GHZ_5)];
        counts[ChannelCounts.CHANNELS.indexOf(48)] = 1;
        // No home key and an 80 MHz width, so the one network on 48 counts against every channel
        // of its block.
        BestChannelsState state = ChannelPoints.computeBestChannels(WifiBand.GHZ_5, counts, null, 80, 0, false, true, de, null);
        ChannelScore first = (ChannelScore) state.scores.get(0);
        ChannelScore last = (ChannelScore) state.scores.get(state.scores.size() - 1);
        // 36-48 share one 80 MHz block with the network on 48; DFS channels lose 10 points; ETSI stops at 140
        assertEquals(52, first.channel);
        // 52 is clear but flagged dfsIssue, so 90 is the full 100 less the 10-point DFS cut.
        assertEquals(90, first.score);
        assertTrue(first.dfsIssue);
        // 48 ranks last and carries its own overlap count of 1.
        assertEquals(48, last.channel);
        assertEquals(1, last.overlapCount);
        assertFalse(Arrays.stream(channels(state)).anyMatch(channel -> channel > 140));
    }
}
