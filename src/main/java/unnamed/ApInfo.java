/*
 * One access point of the lists (DeviceRecord and aplist.AccessPoint are the same thing), built by
 * ApInfoConverter from a scanned WifiChannelInfo.
 */
package unnamed;

public final class ApInfo {
    public String ssid;
    public String bssid;
    /** The name the user gave the network, or its SSID. */
    public String name;
    public String displayName;
    public String nameHint;
    public String vendor;
    public ItemCategory band;
    public Band security;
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
}
