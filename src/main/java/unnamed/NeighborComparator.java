/*
 * Orders the AI report's neighbors: kind 0 puts the strongest signal first.
 */
package unnamed;

import java.util.Comparator;

public final class NeighborComparator implements Comparator {
    public final int kind;

    public NeighborComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        return Integer.compare(((NeighborEntry) b).ap.signal, ((NeighborEntry) a).ap.signal);
    }
}
