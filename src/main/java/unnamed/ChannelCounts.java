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
            list = (ArrayList) CollectionsKt.plus((Collection) lowChannels, (Iterable) midChannels);
        } else {
            list = new ArrayList<>();
            CollectionsKt.addAll(list, (Iterable) lowChannels);
            CollectionsKt.addAll(list, (Iterable) midChannels);
        }
        CHANNELS = (ArrayList) CollectionsKt.plus((Collection) list, (Iterable) new IntRange(149, 165));
    }

    public static final LinkedHashMap<Integer, Integer> toChannelMap(WifiBand wifiband, int[] ai) {
        wifiband.getClass();
        Iterable iterable = CollectionsKt.withIndex(ArraysKt.asIterable(ai));
        // Initial capacity comes from mapCapacity over the indexed array and is never below 16.
        int j = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        int i = j < 16 ? 16 : j;
        LinkedHashMap<Integer, Integer> linkedhashmap = new LinkedHashMap<>(i);
        Iterator iterator = iterable.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return linkedhashmap;
            }
            IndexedValue h1 = (IndexedValue) iterator.next();
            int channel = h1.getIndex();
            int k1 = ((Number) h1.getValue()).intValue();
            // Converts the slot index into the band's channel number
            switch (wifiband.ordinal()) {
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
            linkedhashmap.put(channel, k1);
        }
    }

    public static final int[] countOverlaps(WifiBand wifiband, ArrayList arraylist, ChannelKey channelkey, boolean flag, int i) {
        wifiband.getClass();
        switch (wifiband.ordinal()) {
            case 0:
                return countOverlapsBand2g(arraylist, channelkey, flag, i);
            case 1:
                return countOverlapsBand5g(arraylist, channelkey, flag, i);
            case 2:
                return countOverlapsBand6g(arraylist, channelkey, flag, i);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final int[] countOverlapsBand2g(List<AccessPoint> list, ChannelKey channelkey, boolean flag, int minLevel) {
        // getClass forces a NullPointerException on a null list before any work starts.
        list.getClass();
        // Thirteen slots, where ai[c - 1] holds the count for channel c.
        int[] ai = new int[13];
        Sequence wrapped = CollectionsKt.asSequence(list);
        TypeConverter converter = new TypeConverter(7);
        Sequence sequence = SequencesKt.filter(wrapped, converter);
        CandidateFilter filter = new CandidateFilter(channelkey, flag, minLevel, 1);
        Sequence iterable = SequencesKt.filter(sequence, filter);
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            int j1 = ((AccessPoint) iterator.next()).channel;
            // An access point on channel j1 counts on j1-2 through j1+2, clipped to 1..13. Channel
            // 1 increments ai[0..2], and channel 13 increments ai[10..12].
            int l = j1 - 2;
            int k1 = j1 + 2;
            if (l <= k1) {
                while (true) {
                    if (1 <= l && l < 14) {
                        ai[l - 1]++;
                    }
                    if (l == k1) {
                        break;
                    }
                    l++;
                }
            }
        }
        return ai;
    }

    public static final int[] countOverlapsBand5g(List<AccessPoint> list, ChannelKey channelkey, boolean flag, int minLevel) {
        list.getClass();
        ArrayList channels = CHANNELS;
        // One slot per CHANNELS entry, in the same index order that toChannelMap reads back.
        int[] ai = new int[channels.size()];
        Sequence wrapped = CollectionsKt.asSequence(list);
        TypeConverter converter = new TypeConverter(8);
        Sequence sequence = SequencesKt.filter(wrapped, converter);
        CandidateFilter filter = new CandidateFilter(channelkey, flag, minLevel, 2);
        Sequence iterable = SequencesKt.filter(sequence, filter);
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            AccessPoint accessPoint = (AccessPoint) iterator.next();
            int size = channels.size();
            int i = 0;
            int position = 0;
            while (position < size) {
                Object obj = channels.get(position);
                position++;
                int next = i + 1;
                // The index is checked for int overflow before it is used.
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                int i2 = ((Number) obj).intValue();
                int width = accessPoint.width;
                int channel = accessPoint.channel;
                boolean flag1;
                // Widths of 40 or more use ChannelTables.channelsOverlap. Narrower access points
                // cover their channel ±2, so channel 40 counts for every CHANNELS entry from 38 to
                // 42.
                if (width >= 40) {
                    flag1 = ChannelTables.channelsOverlap(channel, i2, width, WifiBand.GHZ_5);
                } else {
                    int j1 = channel - 2;
                    channel += 2;
                    flag1 = i2 <= channel && j1 <= i2;
                }
                if (flag1) {
                    ai[i]++;
                }
                i = next;
            }
        }
        return ai;
    }

    public static final int[] countOverlapsBand6g(List<AccessPoint> list, ChannelKey channelkey, boolean flag, int minLevel) {
        list.getClass();
        // Fifty-nine slots, where slot (c - 1) / 4 holds channel c, matching toChannelMap.
        int[] ai = new int[59];
        Sequence wrapped = CollectionsKt.asSequence(list);
        TypeConverter converter = new TypeConverter(6);
        Sequence sequence = SequencesKt.filter(wrapped, converter);
        CandidateFilter filter = new CandidateFilter(channelkey, flag, minLevel, 0);
        Sequence iterable = SequencesKt.filter(sequence, filter);
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            AccessPoint a = (AccessPoint) iterator.next();
            int i16 = a.width;
            int centerChannel = a.channel;
            // Half-span in channel numbers is 8 below width 40, 16 for widths 40–79 and 32 from 80
            // up. Channel 37 at width 20 starts the walk at 29, which is slot 7.
            int channelStepOffset = (i16 < 80 ? i16 >= 40 ? 4 : 2 : 8) * 4;
            int start = Math.max(1, centerChannel - channelStepOffset);
            // The end is capped at 233, which keeps (start - 1) / 4 at or below 58, the last slot.
            int end = ProgressionUtilKt.getProgressionLastElement(start, Math.min(233, centerChannel + channelStepOffset), 4);
            if (start <= end) {
                while (true) {
                    ai[(start - 1) / 4]++;
                    if (start == end) {
                        break;
                    }
                    start += 4;
                }
            }
        }
        return ai;
    }

    public static boolean isCandidate(AccessPoint accesspoint, ChannelKey channelkey, boolean flag, int i) {
        // Excludes the reference access point by BSSID. When flag is set, it also excludes an
        // access point that matches the key's SSID and channel together. Signal level must reach
        // at least i.
        return !accesspoint.bssid.equals(channelkey.bssid)
                && (!flag || !accesspoint.ssid.equals(channelkey.ssid) || accesspoint.channel != channelkey.channel)
                && accesspoint.signal >= i;
    }

    public static final int bandSlotCount(WifiBand wifiband) {
        // These sizes match the arrays allocated by the three band counters.
        switch (wifiband.ordinal()) {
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
