/*
 * Channel numbering and the frequency blocks wide channels align to. RANGES_5GHZ and RANGES_6GHZ
 * run from the lower edge of the first 20 MHz channel to the upper edge of the last one of each
 * block (5 GHz: 36-64, 100-144, 149-177; 6 GHz: 1-233).
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

import kotlin.ranges.IntRange;

public final class ChannelTables {
    public static final List<IntRange> RANGES_5GHZ = Arrays.asList(new IntRange(5170, 5329), new IntRange(5490, 5729), new IntRange(5735, 5894));
    public static final List<IntRange> RANGES_6GHZ = Arrays.asList(new IntRange(5945, 7124));

    /** The channel number of a centre frequency in the 2.4, 4.9/5 or 6 GHz band, or 0. */
    public static int frequencyToChannel(int frequency) {
        if (frequency == 2484) {
            return 14;
        }
        if (frequency >= 2412 && frequency < 2484) {
            return (frequency - 2407) / 5;
        }
        if (frequency >= 4900 && frequency < 5000) {
            return (frequency - 4000) / 5;
        }
        if (frequency >= 5000 && frequency < 5925) {
            return (frequency - 5000) / 5;
        }
        if (frequency == 5935) {
            return 2;
        }
        if (frequency > 5950 && frequency <= 7125) {
            return (frequency - 5950) / 5;
        }
        return 0;
    }

    /**
     * Whether an access point on primary channel with this width (40 MHz or more) covers
     * otherChannel: the block it occupies is aligned to its band's block ranges as in
     * WifiScanTask.getChannelRange (or its 20 MHz channel when no block fits), and otherChannel's
     * centre must lie inside it, edges included, as the +-2 channel rule does for 20 MHz.
     */
    public static boolean channelsOverlap(int channel, int otherChannel, int width, WifiBand band) {
        int base = band == WifiBand.GHZ_6 ? 5950 : band == WifiBand.GHZ_5 ? 5000 : 2407;
        int start = base + channel * 5 - 10;
        int low = start;
        int high = start + 20;
        List<IntRange> ranges = band == WifiBand.GHZ_6 ? RANGES_6GHZ : band == WifiBand.GHZ_5 ? RANGES_5GHZ : null;
        if (ranges != null) {
            for (IntRange range : ranges) {
                if (range.getFirst() <= start && start <= range.getLast()) {
                    int blockStart = (start - range.getFirst()) / width * width + range.getFirst();
                    if (blockStart + width <= range.getLast() + 1) {
                        low = blockStart;
                        high = blockStart + width;
                    }
                    break;
                }
            }
        }
        int otherCenter = base + otherChannel * 5;
        return low <= otherCenter && otherCenter <= high;
    }
}
