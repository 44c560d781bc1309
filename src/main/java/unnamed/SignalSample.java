/*
 * One signal finder reading: when (epoch ms), which network, its RSSI.
 */
package unnamed;

public final class SignalSample {
    public final Long timestamp;
    public final String ssid;
    public final String bssid;
    public final int rssi;

    public SignalSample(Long timestamp, String ssid, String bssid, int rssi) {
        this.timestamp = timestamp;
        this.ssid = ssid;
        this.bssid = bssid;
        this.rssi = rssi;
    }
}
