/*
 * Sequence predicate of the channel counts: keeps the access points ChannelCounts.isCandidate
 * accepts against the connected network's key, the same-network flag and the minimum level.
 * kind names the band counter that made it (0 = 6 GHz, 1 = 2.4 GHz, 2 = 5 GHz); all filter alike.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CandidateFilter implements Function1 {
    public final ChannelKey key;
    public final boolean excludeSameNetwork;
    public final int minLevel;
    public final int kind;

    public CandidateFilter(ChannelKey key, boolean excludeSameNetwork, int minLevel, int kind) {
        this.key = key;
        this.excludeSameNetwork = excludeSameNetwork;
        this.minLevel = minLevel;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object accessPoint) {
        return ChannelCounts.isCandidate((AccessPoint) accessPoint, key, excludeSameNetwork, minLevel);
    }
}
