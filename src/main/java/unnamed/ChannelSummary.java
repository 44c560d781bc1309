/*
 * The connected network's channel, RSSI and width for a graph subtitle; lowChannel and
 * highChannel name the edge channels of a wide span, or are null.
 */
package unnamed;

public final class ChannelSummary {
    public final int channel;
    public final int rssi;
    public final int width;
    public final Integer lowChannel;
    public final Integer highChannel;

    public ChannelSummary(int channel, int rssi, int width, Integer lowChannel, Integer highChannel) {
        this.channel = channel;
        this.rssi = rssi;
        this.width = width;
        this.lowChannel = lowChannel;
        this.highChannel = highChannel;
    }
}
