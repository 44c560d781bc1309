/*
 * Provides several orderings in one Comparator, picked by kind: channel scores, device fields,
 * natural order, map keys, message times, channel ratings and names. Most branches delegate to
 * ComparisonsKt.compareValues, and the branches that pass obj2 first reverse whatever order that
 * gives.
 */
package unnamed;

import android.os.Message;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

public final class KeyComparator implements Comparator {
    public final int kind;

    public KeyComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // obj2 comes first here and in the level, frequency and channel branches,
                // reversing the order of the branches that pass obj first.
                return ComparisonsKt.compareValues(((ChannelScore) obj2).score, ((ChannelScore) obj).score);
            case 1:
                return ComparisonsKt.compareValues(((ApInfo) obj2).signal, ((ApInfo) obj).signal);
            case 2:
                String str = ((ApInfo) obj).name;
                String str2 = ((ApInfo) obj2).name;
                // Ignores letter case, so "ap" and "AP" compare equal; a null name throws.
                return String.CASE_INSENSITIVE_ORDER.compare(str, str2);
            case 3:
                return ComparisonsKt.compareValues(((ApInfo) obj).channelWidth, ((ApInfo) obj2).channelWidth);
            case 4:
                return ComparisonsKt.compareValues(((ApInfo) obj).band.ordinal(), ((ApInfo) obj2).band.ordinal());
            case 5:
                return ComparisonsKt.compareValues(((ApInfo) obj2).frequency, ((ApInfo) obj).frequency);
            case 6:
                return ComparisonsKt.compareValues(((ApInfo) obj2).channel, ((ApInfo) obj).channel);
            case 7:
                return ((Comparable) obj).compareTo((Comparable) obj2);
            case 8:
                // Both entries must have String keys, or the cast fails.
                return ComparisonsKt.compareValues((String) ((Map.Entry) obj).getKey(), (String) ((Map.Entry) obj2).getKey());
            case 9:
                return ComparisonsKt.compareValues(((Message) obj).getWhen(), ((Message) obj2).getWhen());
            case 10:
                WifiChannelInfo wifiChannelInfo = (WifiChannelInfo) obj;
                WifiChannelInfo wifiChannelInfo2 = (WifiChannelInfo) obj2;
                wifiChannelInfo.getClass();
                wifiChannelInfo2.getClass();
                // Stronger signal sorts first: -70 for obj and -50 for obj2 gives 20, so obj
                // comes after obj2.
                return wifiChannelInfo2.signalLevel - wifiChannelInfo.signalLevel;
            default:
                return ComparisonsKt.compareValues(((ApDevice) obj).name, ((ApDevice) obj2).name);
        }
    }
}
