/*
 * One best-channel ranking: the band, the channels best first, the connected network's entry
 * (null when not connected on this band) and the regulatory analysis it was ranked under.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class BestChannelsState {
    public final WifiBand band;
    public final List scores;
    public final ConnectedChannelInfo connectedChannel;
    public final ChannelAnalysis analysis;

    public BestChannelsState(WifiBand band, List scores, ConnectedChannelInfo connectedChannel, ChannelAnalysis analysis) {
        this.band = band;
        this.scores = scores;
        this.connectedChannel = connectedChannel;
        this.analysis = analysis;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BestChannelsState)) {
            return false;
        }
        BestChannelsState other = (BestChannelsState) o;
        return band == other.band && scores.equals(other.scores) && Objects.equals(connectedChannel, other.connectedChannel) && Objects.equals(analysis, other.analysis);
    }

    @Override
    public int hashCode() {
        return Objects.hash(band, scores, connectedChannel, analysis);
    }
}
