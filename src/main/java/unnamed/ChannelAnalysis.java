/*
 * The country the connected access point is in (ISO code, or null), where that came from, and its
 * regulatory region.
 */
package unnamed;

import java.util.Objects;

public final class ChannelAnalysis {
    public final String country;
    public final RegulatoryRegion region;
    public final Source source;

    public ChannelAnalysis(String country, Source source) {
        this.country = country;
        this.region = RegulatoryRegion.forCountry(country);
        this.source = source;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChannelAnalysis && Objects.equals(country, ((ChannelAnalysis) o).country);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(country);
    }

    /** Where the country came from: the access point's beacon, the mobile network, the SIM, or nowhere. */
    public enum Source {
        BEACON,
        NETWORK,
        SIM,
        NONE
    }

    /** No connection: no country, so every channel is allowed. */
    public static final ChannelAnalysis IGNORED = new ChannelAnalysis(null, Source.NONE);
}
