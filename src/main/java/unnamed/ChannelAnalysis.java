/*
 * The country the connected access point is in (ISO code, or null) and its regulatory region.
 */
package unnamed;

import java.util.Objects;

public final class ChannelAnalysis {
    public final String country;
    public final ChannelBandInfo channelBandInfo;

    public ChannelAnalysis(String country) {
        this.country = country;
        this.channelBandInfo = ChannelBandInfo.forCountry(country);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChannelAnalysis && Objects.equals(country, ((ChannelAnalysis) o).country);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(country);
    }
}
