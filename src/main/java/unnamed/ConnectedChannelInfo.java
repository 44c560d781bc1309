/*
 * The connected network in the best-channel ranking: its name and channel, the channel's score
 * (null when it is not among the ranked channels), why it has none (status, or null) and the
 * suggestion for it.
 */
package unnamed;

import java.util.Objects;

public final class ConnectedChannelInfo {
    public final String name;
    public final int channel;
    public final ChannelScore score;
    public final ConnectionStatus status;
    public final ChannelInfo analyzedChannelInfo;

    public ConnectedChannelInfo(String name, int channel, ChannelScore score, ConnectionStatus status, ChannelInfo analyzedChannelInfo) {
        this.name = name;
        this.channel = channel;
        this.score = score;
        this.status = status;
        this.analyzedChannelInfo = analyzedChannelInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ConnectedChannelInfo)) {
            return false;
        }
        ConnectedChannelInfo other = (ConnectedChannelInfo) o;
        return channel == other.channel && Objects.equals(name, other.name) && Objects.equals(score, other.score) && status == other.status && Objects.equals(analyzedChannelInfo, other.analyzedChannelInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, channel, score, status, analyzedChannelInfo);
    }
}
