/*
 * Channel rules of the analysis and the AI report: which 5 GHz channels are DFS (radar) channels.
 */
package unnamed;

public final class ChannelRules {
    private ChannelRules() {
    }

    // 5 GHz channels 52 to 144 need radar detection (DFS).
    public static boolean isDfsChannel(int channel, WifiBand band) {
        return band == WifiBand.GHZ_5 && channel >= 52 && channel <= 144;
    }
}
