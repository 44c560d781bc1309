/*
 * Provides several orderings in one Comparator, picked by kind: channel scores, device fields,
 * natural order, map keys, message times, channel ratings and names. Most branches delegate to
 * ChannelMath.compareValues, and the branches that pass obj2 first reverse whatever order that
 * gives.
 */
package unnamed;

import android.os.Message;

import java.util.Comparator;
import java.util.Map;

public final class KeyComparator implements Comparator {
    public final int kind;

    public KeyComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // obj2 comes first here and in the level, frequency and channel branches,
                // reversing the order of the branches that pass obj first.
                return ChannelMath.compareValues(((NeighborEntry) obj2).info.score, ((NeighborEntry) obj).info.score);
            case 1:
                return ChannelMath.compareValues(((DeviceRecord) obj2).level, ((DeviceRecord) obj).level);
            case 2:
                String str = ((DeviceRecord) obj).name;
                String str2 = ((DeviceRecord) obj2).name;
                // Ignores letter case, so "ap" and "AP" compare equal; a null name throws.
                return String.CASE_INSENSITIVE_ORDER.compare(str, str2);
            case 3:
                return ChannelMath.compareValues(((DeviceRecord) obj).address, ((DeviceRecord) obj2).address);
            case 4:
                return ChannelMath.compareValues(((DeviceRecord) obj).type.ordinal(), ((DeviceRecord) obj2).type.ordinal());
            case 5:
                return ChannelMath.compareValues(((DeviceRecord) obj2).frequency, ((DeviceRecord) obj).frequency);
            case 6:
                return ChannelMath.compareValues(((DeviceRecord) obj2).channel, ((DeviceRecord) obj).channel);
            case 7:
                return ((Comparable) obj).compareTo((Comparable) obj2);
            case 8:
                // Both entries must have String keys, or the cast fails.
                return ChannelMath.compareValues((String) ((Map.Entry) obj).getKey(), (String) ((Map.Entry) obj2).getKey());
            case 9:
                return ChannelMath.compareValues(((Message) obj).getWhen(), ((Message) obj2).getWhen());
            case 10:
                WifiChannelInfo wifiChannelInfo = (WifiChannelInfo) obj;
                WifiChannelInfo wifiChannelInfo2 = (WifiChannelInfo) obj2;
                wifiChannelInfo.getClass();
                wifiChannelInfo2.getClass();
                // Higher rating sorts first: a rating of 3 for obj and 7 for obj2 gives 4, so obj
                // comes after obj2.
                return wifiChannelInfo2.rating - wifiChannelInfo.rating;
            default:
                return ChannelMath.compareValues(((Named) obj).name, ((Named) obj2).name);
        }
    }
}
