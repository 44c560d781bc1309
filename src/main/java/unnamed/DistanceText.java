/*
 * A distance text's kind and its formatted numbers (second only for ranges).
 */
package unnamed;

public final class DistanceText {
    public final DistanceKind kind;
    public final String first;
    public final String second;

    public DistanceText(DistanceKind kind, String first, String second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
