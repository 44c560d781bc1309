/*
 * DFS channels: 5 GHz 52-144, where an access point must leave the channel when it detects radar.
 */
package unnamed;

public final class ChannelRules {
    public static boolean isDfsChannel(int channel) {
        return channel >= 52 && channel <= 144;
    }

    public static boolean isDfs(int channel, WifiBand band) {
        return band == WifiBand.GHZ_5 && isDfsChannel(channel);
    }
}
