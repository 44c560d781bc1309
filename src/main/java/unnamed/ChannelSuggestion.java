/*
 * The outcome of ChannelRules.recommendChannel: a better channel, or none clearly better.
 */
package unnamed;

public abstract class ChannelSuggestion {
    private ChannelSuggestion() {
    }

    public static final class NoBetterChannel extends ChannelSuggestion {
        public static final NoBetterChannel INSTANCE = new NoBetterChannel();
    }

    public static final class BetterChannel extends ChannelSuggestion {
        public final int channel;

        public BetterChannel(int channel) {
            this.channel = channel;
        }
    }
}
