/*
 * Suggests moving to this channel.
 */
package unnamed;

public final class ChannelNumber implements ChannelInfo {
    public final int channel;

    public ChannelNumber(int channel) {
        this.channel = channel;
    }

    /**
     * Equality rests on the channel alone, and hashCode returns that channel, so equal suggestions
     * hash alike.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ChannelNumber && ((ChannelNumber) o).channel == channel;
    }

    @Override
    public int hashCode() {
        return channel;
    }
}
