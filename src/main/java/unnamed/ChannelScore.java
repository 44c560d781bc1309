/*
 * One ranked channel: its number, the width it was scored at, the score (0-100), how many other
 * access points overlap it and whether it is a DFS channel.
 */
package unnamed;

import java.util.Objects;

public final class ChannelScore {
    public final int channel;
    public final ChannelWidth width;
    public final int score;
    public final int overlapCount;
    public final boolean dfsIssue;

    public ChannelScore(int channel, ChannelWidth width, int score, int overlapCount, boolean dfsIssue) {
        this.channel = channel;
        this.width = width;
        this.score = score;
        this.overlapCount = overlapCount;
        this.dfsIssue = dfsIssue;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ChannelScore)) {
            return false;
        }
        ChannelScore other = (ChannelScore) o;
        return channel == other.channel && width == other.width && score == other.score && overlapCount == other.overlapCount && dfsIssue == other.dfsIssue;
    }

    @Override
    public int hashCode() {
        return Objects.hash(channel, width, score, overlapCount, dfsIssue);
    }
}
