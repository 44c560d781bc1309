/*
 * A scanned network in the AI report, with its relation to the connected network and whether it
 * overlaps the connection.
 */
package unnamed;

public final class NeighborEntry {
    public final AccessPoint ap;
    public final NeighborRelation relation;
    public final boolean overlap;

    public NeighborEntry(AccessPoint ap, NeighborRelation relation, boolean overlap) {
        this.ap = ap;
        this.relation = relation;
        this.overlap = overlap;
    }
}
