/*
 * The advices a check of the analysis can give; the dialog shows each as a tip text and the AI
 * report writes each as a type with its parameters. Advices without data are singletons.
 */
package unnamed;

public abstract class Advice {
    private Advice() {
    }

    public static final class MoveCloser extends Advice {
        public static final MoveCloser INSTANCE = new MoveCloser();
    }

    // A 5 GHz network of the same router; otherSsid is null when it has the connected SSID.
    public static final class FiveGhzAvailable extends Advice {
        public final int levelDbm;
        public final String otherSsid;

        public FiveGhzAvailable(int levelDbm, String otherSsid) {
            this.levelDbm = levelDbm;
            this.otherSsid = otherSsid;
        }
    }

    public static final class ReduceInterference extends Advice {
        public static final ReduceInterference INSTANCE = new ReduceInterference();
    }

    public static final class ReduceNetworkLoad extends Advice {
        public static final ReduceNetworkLoad INSTANCE = new ReduceNetworkLoad();
    }

    public static final class ReducePacketLoss extends Advice {
        public static final ReducePacketLoss INSTANCE = new ReducePacketLoss();
    }

    public static final class PingUnanswered extends Advice {
        public static final PingUnanswered INSTANCE = new PingUnanswered();
    }

    public static final class LatencyMeasuring extends Advice {
        public static final LatencyMeasuring INSTANCE = new LatencyMeasuring();
    }

    public static final class FixDns extends Advice {
        public static final FixDns INSTANCE = new FixDns();
    }

    public static final class AvoidOpenNetwork extends Advice {
        public static final AvoidOpenNetwork INSTANCE = new AvoidOpenNetwork();
    }

    public static final class UpgradeEncryption extends Advice {
        public static final UpgradeEncryption INSTANCE = new UpgradeEncryption();
    }

    public static final class EnableLocation extends Advice {
        public static final EnableLocation INSTANCE = new EnableLocation();
    }

    public static final class SetChannel extends Advice {
        public final int channel;
        public final WifiBand band;

        public SetChannel(int channel, WifiBand band) {
            this.channel = channel;
            this.band = band;
        }
    }

    public static final class NoBetterChannel extends Advice {
        public static final NoBetterChannel INSTANCE = new NoBetterChannel();
    }

    public static final class Use20MhzOn24Ghz extends Advice {
        public static final Use20MhzOn24Ghz INSTANCE = new Use20MhzOn24Ghz();
    }
}
