/*
 * The measured facts of the current connection that AnalysisTask grades and the AI report writes.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public final class ConnectionInfo {
    public final int linkSpeed;
    public final boolean isLinkSpeedPoor;
    public final int expectedLinkSpeed;
    // Latency to the gateway in ms; negative when none was measured yet.
    public final int latency;
    public final int rssi;
    public final boolean dnsWorking;
    // Null when the connected network is not in the scan.
    public final SecurityType security;
    public final ChannelKey key;
    public final WifiBand band;
    public final int channelWidth;
    public final boolean phoneSupports5Ghz;
    public final List accessPoints;
    // BSSIDs of the networks overlapping the connection.
    public final Set overlappingBssids;
    // BSSIDs of the overlapping networks that belong to the same router (guest networks).
    public final Set ownRouterBssids;
    public final boolean isFastLinkDetected;
    public final int wifiStandard;
    // One text per overlapping network, for the overlap row.
    public final List overlapDescriptions;
    public final PingStats pingStats;
    public final boolean measuring;
    public final ChannelAnalysis channelAnalysis;

    public ConnectionInfo(int linkSpeed, boolean isLinkSpeedPoor, int expectedLinkSpeed, int latency, int rssi,
            boolean dnsWorking, SecurityType security, ChannelKey key, WifiBand band, int channelWidth,
            boolean phoneSupports5Ghz, List accessPoints, Set overlappingBssids, Set ownRouterBssids,
            boolean isFastLinkDetected, int wifiStandard, List overlapDescriptions, PingStats pingStats, boolean measuring,
            ChannelAnalysis channelAnalysis) {
        this.linkSpeed = linkSpeed;
        this.isLinkSpeedPoor = isLinkSpeedPoor;
        this.expectedLinkSpeed = expectedLinkSpeed;
        this.latency = latency;
        this.rssi = rssi;
        this.dnsWorking = dnsWorking;
        this.security = security;
        this.key = key;
        this.band = band;
        this.channelWidth = channelWidth;
        this.phoneSupports5Ghz = phoneSupports5Ghz;
        this.accessPoints = accessPoints;
        this.overlappingBssids = overlappingBssids;
        this.ownRouterBssids = ownRouterBssids;
        this.isFastLinkDetected = isFastLinkDetected;
        this.wifiStandard = wifiStandard;
        this.overlapDescriptions = overlapDescriptions;
        this.pingStats = pingStats;
        this.measuring = measuring;
        this.channelAnalysis = channelAnalysis;
    }
}
