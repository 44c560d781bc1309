/*
 * Identifies the connected network for the channel count: its BSSID, SSID and channel.
 */
package unnamed;

public final class ChannelKey {
    public final String bssid;
    public final String ssid;
    public final int channel;

    public ChannelKey(String bssid, String ssid, int channel) {
        this.bssid = bssid;
        this.ssid = ssid;
        this.channel = channel;
    }
}
