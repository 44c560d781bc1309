/*
 * A special-purpose IPv4 range (network and prefix length) and the kind of address it holds.
 */
package unnamed;

public final class SpecialRange {
    public final int network;
    public final int prefix;
    public final AddressScope kind;

    public SpecialRange(int network, int prefix, AddressScope kind) {
        this.network = network;
        this.prefix = prefix;
        this.kind = kind;
    }
}
