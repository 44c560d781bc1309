/*
 * Counts how many nearby access points cover each channel slot of one of three bands, chosen by
 * WifiBand ordinal 0, 1 or 2. countOverlaps dispatches to a band-specific counter, which filters
 * the list with a CandidateFilter and adds one to every slot an access point spans. toChannelMap
 * turns that slot-indexed array into an ordered channel-to-count map using the same slot layout,
 * and bandSlotCount gives each layout's size. CHANNELS, built once at class load, fixes the slot
 * order for ordinal 1.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.collections.MapsKt;
import kotlin.internal.ProgressionUtilKt;
import kotlin.ranges.IntRange;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public abstract class ChannelCounts {
    public static final ArrayList CHANNELS;

    static {
        // CHANNELS joins three ranges in ascending order (36–64, 100–144, 149–165); its index is
        // the slot used by countOverlapsBand5g and toChannelMap.
        List lowChannels = CollectionsKt.toList(new IntRange(36, 64));
        List midChannels = CollectionsKt.toList(new IntRange(100, 144));
        ArrayList list;
        // Both branches produce the low range followed by the mid range; the Collection check only
        // selects how they are copied.
        if (lowChannels instanceof Collection) {
            list = (ArrayList) CollectionsKt.plus(lowChannels, midChannels);
        } else {
            list = new ArrayList<>();
            CollectionsKt.addAll(list, lowChannels);
            CollectionsKt.addAll(list, midChannels);
        }
        CHANNELS = (ArrayList) CollectionsKt.plus(list, new IntRange(149, 165));
    }

    public static final LinkedHashMap<Integer, Integer> toChannelMap(WifiBand band, int[] counts) {
        band.getClass();
        Iterable iterable = CollectionsKt.withIndex(ArraysKt.asIterable(counts));
        // Initial capacity comes from mapCapacity over the indexed array and is never below 16.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        int i = capacity < 16 ? 16 : capacity;
        LinkedHashMap<Integer, Integer> map = new LinkedHashMap<>(i);
        Iterator iterator = iterable.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return map;
            }
            IndexedValue entry = (IndexedValue) iterator.next();
            int channel = entry.getIndex();
            int count = ((Number) entry.getValue()).intValue();
            // Converts the slot index into the band's channel number
            switch (band.ordinal()) {
                case 0:
                    // Ordinal 0 slots run from 1, so slot 0 is channel 1 and slot 12 is channel
                    // 13.
                    channel = channel + 1;
                    break;
                case 1:
                    // Ordinal 1 slots are positions in CHANNELS, so slot 0 gives the first listed
                    // channel.
                    channel = ((Number) CHANNELS.get(channel)).intValue();
                    break;
                case 2:
                    // Ordinal 2 channels are 4 apart: slot 0 is 1, slot 1 is 5, and slot 58 is
                    // 233.
                    channel = channel * 4 + 1;
                    break;
                default:
                    // Any other band ordinal throws.
                    throw new NoWhenBranchMatchedException();
            }
            map.put(channel, count);
        }
    }

    public static final int[] countOverlaps(WifiBand band, ArrayList accessPoints, ChannelKey key, boolean excludeSameNetwork, int minLevel) {
        band.getClass();
        switch (band.ordinal()) {
            case 0:
                return countOverlapsBand2g(accessPoints, key, excludeSameNetwork, minLevel);
            case 1:
                return countOverlapsBand5g(accessPoints, key, excludeSameNetwork, minLevel);
            case 2:
                return countOverlapsBand6g(accessPoints, key, excludeSameNetwork, minLevel);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final int[] countOverlapsBand2g(List<AccessPoint> list, ChannelKey key, boolean excludeSameNetwork, int minLevel) {
        // getClass forces a NullPointerException on a null list before any work starts.
        list.getClass();
        // Thirteen slots, where counts[c - 1] holds the count for channel c.
        int[] counts = new int[13];
        Sequence wrapped = CollectionsKt.asSequence(list);
        TypeConverter bandFilter = new TypeConverter(7);
        Sequence sequence = SequencesKt.filter(wrapped, bandFilter);
        CandidateFilter filter = new CandidateFilter(key, excludeSameNetwork, minLevel, 1);
        Sequence iterable = SequencesKt.filter(sequence, filter);
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            int channel = ((AccessPoint) iterator.next()).channel;
            // An access point on a channel counts on channel-2 through channel+2, clipped to 1..13.
            // Channel 1 increments counts[0..2], and channel 13 increments counts[10..12].
            int low = channel - 2;
            int high = channel + 2;
            if (low <= high) {
                while (true) {
                    if (1 <= low && low < 14) {
                        counts[low - 1]++;
                    }
                    if (low == high) {
                        break;
                    }
                    low++;
                }
            }
        }
        return counts;
    }

    public static final int[] countOverlapsBand5g(List<AccessPoint> list, ChannelKey key, boolean excludeSameNetwork, int minLevel) {
        list.getClass();
        // One slot per CHANNELS entry, in the same index order that toChannelMap reads back.
        int[] counts = new int[CHANNELS.size()];
        Sequence wrapped = CollectionsKt.asSequence(list);
        TypeConverter bandFilter = new TypeConverter(8);
        Sequence sequence = SequencesKt.filter(wrapped, bandFilter);
        CandidateFilter filter = new CandidateFilter(key, excludeSameNetwork, minLevel, 2);
        Sequence iterable = SequencesKt.filter(sequence, filter);
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            AccessPoint accessPoint = (AccessPoint) iterator.next();
            int size = CHANNELS.size();
            int i = 0;
            int position = 0;
            while (position < size) {
                Object obj = CHANNELS.get(position);
                position++;
                int next = i + 1;
                // The index is checked for int overflow before it is used.
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                int slotChannel = ((Number) obj).intValue();
                int width = accessPoint.width;
                int channel = accessPoint.channel;
                boolean covered;
                // Widths of 40 or more use ChannelTables.channelsOverlap. Narrower access points
                // cover their channel ±2, so channel 40 counts for every CHANNELS entry from 38 to
                // 42.
                if (width >= 40) {
                    covered = ChannelTables.channelsOverlap(channel, slotChannel, width, WifiBand.GHZ_5);
                } else {
                    int low = channel - 2;
                    channel += 2;
                    covered = slotChannel <= channel && low <= slotChannel;
                }
                if (covered) {
                    counts[i]++;
                }
                i = next;
            }
        }
        return counts;
    }

    public static final int[] countOverlapsBand6g(List<AccessPoint> list, ChannelKey key, boolean excludeSameNetwork, int minLevel) {
        list.getClass();
        // Fifty-nine slots, where slot (c - 1) / 4 holds channel c, matching toChannelMap.
        int[] counts = new int[59];
        Sequence wrapped = CollectionsKt.asSequence(list);
        TypeConverter bandFilter = new TypeConverter(6);
        Sequence sequence = SequencesKt.filter(wrapped, bandFilter);
        CandidateFilter filter = new CandidateFilter(key, excludeSameNetwork, minLevel, 0);
        Sequence iterable = SequencesKt.filter(sequence, filter);
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            AccessPoint a = (AccessPoint) iterator.next();
            int width = a.width;
            int centerChannel = a.channel;
            // Half-span in channel numbers is 8 below width 40, 16 for widths 40–79 and 32 from 80
            // up. Channel 37 at width 20 starts the walk at 29, which is slot 7.
            int channelStepOffset = (width < 80 ? width >= 40 ? 4 : 2 : 8) * 4;
            int start = Math.max(1, centerChannel - channelStepOffset);
            // The end is capped at 233, which keeps (start - 1) / 4 at or below 58, the last slot.
            int end = ProgressionUtilKt.getProgressionLastElement(start, Math.min(233, centerChannel + channelStepOffset), 4);
            if (start <= end) {
                while (true) {
                    counts[(start - 1) / 4]++;
                    if (start == end) {
                        break;
                    }
                    start += 4;
                }
            }
        }
        return counts;
    }

    public static boolean isCandidate(AccessPoint accesspoint, ChannelKey key, boolean excludeSameNetwork, int minLevel) {
        // Excludes the reference access point by BSSID. When excludeSameNetwork is set, it also
        // excludes an access point that matches the key's SSID and channel together. Signal level
        // must reach at least minLevel.
        return !accesspoint.bssid.equals(key.bssid)
                && (!excludeSameNetwork || !accesspoint.ssid.equals(key.ssid) || accesspoint.channel != key.channel)
                && accesspoint.signal >= minLevel;
    }

    public static final int bandSlotCount(WifiBand band) {
        // These sizes match the arrays allocated by the three band counters.
        switch (band.ordinal()) {
            case 0:
                return 13;
            case 1:
                return CHANNELS.size();
            case 2:
                return 59;
            default:
                break;
        }
        throw new NoWhenBranchMatchedException();
    }
}
