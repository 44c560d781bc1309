/*
 * One channel of the AI report's channel usage: how many neighbors overlap it.
 */
package unnamed;

public final class ChannelPoint {
    public final WifiBand band;
    public final int channel;
    public final int networkCount;

    public ChannelPoint(WifiBand band, int channel, int networkCount) {
        this.band = band;
        this.channel = channel;
        this.networkCount = networkCount;
    }
}
