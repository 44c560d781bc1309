/*
 * One access point of the lists, built by ApInfoConverter from a scanned WifiChannelInfo.
 */
package unnamed;

import com.quasarel.wifiinfoPro.R;

public final class ApInfo {
    public String ssid;
    public String bssid;
    /** The name the user gave the network, or its SSID. */
    public String name;
    public String displayName;
    public String nameHint;
    public String vendor;
    public FrequencyBand band;
    public SecurityType security;
    public String capabilities;
    public int signal;
    /** 0 to 100 from the signal level. */
    public int score;
    public int channel;
    public int frequency;
    public int centerFrequency;
    public int channelWidth;
    public int wifiStandard;
    public String country = "";
    public boolean connected;
    public boolean possibleWds;
    public boolean possibleGuest;
    public boolean checked;

    /** The label of a band, as the list's cards and filter show it. */
    public static int bandLabelRes(FrequencyBand band) {
        switch (band) {
            case BAND_2_4_GHZ:
                return R.string.band_24ghz;
            case BAND_5_GHZ:
                return R.string.band_5ghz;
            case BAND_6_GHZ:
                return R.string.band_6ghz;
            default:
                return R.string.unknown_text;
        }
    }
}
