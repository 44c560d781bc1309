/*
 * Whether a network overlaps the connected one: their occupied spans (WifiScanTask.getChannelRange)
 * share some frequency. Without a connected network nothing overlaps.
 */
package unnamed;

public final class NetworkMatcher {
    public static boolean matches(WifiChannelInfo connected, WifiChannelInfo other) {
        if (connected == null) {
            return false;
        }
        ChannelSpan a = WifiScanTask.getChannelRange(connected, false);
        ChannelSpan b = WifiScanTask.getChannelRange(other, false);
        return a.centerFrequency - a.width / 2 < b.centerFrequency + b.width / 2 && b.centerFrequency - b.width / 2 < a.centerFrequency + a.width / 2;
    }
}
