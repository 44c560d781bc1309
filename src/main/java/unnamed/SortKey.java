/*
 * The orders of the access-point list, each with its comparator (KeyComparator kinds); the order of
 * the constants is the one ApListActivity's sort labels switch on.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public enum SortKey {
    SIGNAL(new KeyComparator(1)),
    NAME(new KeyComparator(2)),
    CHANNEL(new KeyComparator(6)),
    BAND(new KeyComparator(4)),
    WIDTH(new KeyComparator(3));

    public static final List<SortKey> ALL_SORTS = Arrays.asList(values());

    public final Comparator comparator;

    SortKey(Comparator comparator) {
        this.comparator = comparator;
    }
}
