/*
 * One scanned access point as the channel analysis sees it: identity, band, primary channel,
 * channel width (MHz), security, signal level and Wi-Fi standard (ScanResult's code, 0 when unknown).
 */
package unnamed;

public final class AccessPoint {
    public final String bssid;
    public final String ssid;
    public final WifiBand band;
    public final int channel;
    public final int width;
    public final SecurityType security;
    public final int signal;
    public final int wifiStandard;

    public AccessPoint(String bssid, String ssid, WifiBand band, int channel, int width, SecurityType security, int signal, int wifiStandard) {
        this.wifiStandard = wifiStandard;
        this.bssid = bssid;
        this.ssid = ssid;
        this.band = band;
        this.channel = channel;
        this.width = width;
        this.security = security;
        this.signal = signal;
    }

    /** The same access point with another signal level. */
    public AccessPoint withSignal(int signal) {
        return new AccessPoint(bssid, ssid, band, channel, width, security, signal, wifiStandard);
    }

    /** Converts a scan entry: 6 GHz from 5925 MHz on, 5 GHz from 4900 MHz, else 2.4 GHz. */
    public static AccessPoint from(WifiChannelInfo info) {
        int frequency = info.frequency;
        WifiBand band = frequency >= 5925 ? WifiBand.GHZ_6 : frequency >= 4900 ? WifiBand.GHZ_5 : WifiBand.GHZ_2_4;
        return new AccessPoint(info.bssid == null ? "" : info.bssid, info.ssid == null ? "" : info.ssid, band, info.channelOf(frequency), info.width, SecurityType.fromCapabilities(info.capabilities), info.signalLevel, info.wifiStandard);
    }
}
