/*
 * One measurement of the Live signal tracker: when, which network and its RSSI.
 */
package unnamed;

public final class SignalSample {
    // Unix epoch ms.
    public final long timestamp;
    public final String ssid;
    public final String bssid;
    public final int rssi;

    public SignalSample(long timestamp, String ssid, String bssid, int rssi) {
        this.timestamp = timestamp;
        this.ssid = ssid;
        this.bssid = bssid;
        this.rssi = rssi;
    }
}
