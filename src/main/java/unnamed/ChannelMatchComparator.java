/*
 * Compares boxed channel numbers using one key only: whether each equals the channel fixed at
 * construction.
 */
package unnamed;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

// Orders the given channel before all others
public final class ChannelMatchComparator implements Comparator {
    public final int channel;

    public ChannelMatchComparator(int channel) {
        this.channel = channel;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int intValue = ((Number) obj).intValue();
        int channel = this.channel;
        // Each side maps to 0 when it matches and 1 otherwise; Intrinsics.compare then orders
        // those keys.
        return Intrinsics.compare(intValue == channel ? 0 : 1, ((Number) obj2).intValue() == channel ? 0 : 1);
    }
}
