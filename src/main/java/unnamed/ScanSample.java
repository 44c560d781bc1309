/*
 * One pass of the dashboard: the connection, its lease, link speeds, gateway ping figures and what
 * the device supports, as WifiScanTask read them. Packet loss and jitter stay -1 until measured.
 */
package unnamed;

/**
 * A mutable record of one dashboard pass, filled through its setters and read back through the
 * matching getters, with no checks and no link between fields. Unset numbers read 0, strings null
 * and flags false, so a missing reading cannot be told apart from a real zero. Packet loss and
 * jitter start at -1, and dnsWorking starts at null, so those three can show that nothing was
 * measured. Only frequency decides which band test answers true, and toString writes the main link
 * figures as one log line. No member is synchronized or volatile, so how a sample reaches another
 * thread decides whether that thread sees every field.
 */
public final class ScanSample {
    private String timestamp;
    private String ssid;
    private String bssid;
    private String capabilities;
    /**
     * Stored as given and never derived from frequency, so a caller that changes one must keep the
     * other consistent itself.
     */
    private int channel;
    /**
     * The only input of the three band tests; the default 0 makes all of them false.
     */
    private int frequency;
    private String ipAddress;
    private String macAddress;
    private String apIpAddress;
    private String dns1;
    private String dns2;
    private String dhcpServer;
    private String netmask;
    private int leaseMinutes;
    /**
     * Printed with "MHz" by toString.
     */
    private int channelWidth;
    /**
     * Independent of the rx, tx and max link speeds below; no setter updates the others.
     */
    private int linkSpeed;
    /**
     * A float, so toString prints it with a decimal part, for example "12.0 ms".
     */
    private float latency;
    private int packetLoss = -1;
    private int jitter = -1;
    private String deviceInfo;
    /**
     * Set by the caller and never derived from capabilities.
     */
    private boolean secured;
    private int networkCount;
    private String vendor;
    private int rssi;
    /**
     * Not computed from rssi; the two are set separately.
     */
    private float signalRating;
    private boolean ghz5Supported;
    private boolean ghz6Supported;
    private boolean autoWakeupEnabled;
    private int maxRxLinkSpeed;
    private int maxTxLinkSpeed;
    private int rxLinkSpeed;
    private int txLinkSpeed;
    private boolean wifiAcSupported;
    private boolean wifiAxSupported;
    /**
     * A free string, not checked against the ac and ax flags.
     */
    private String wifiStandard;
    private boolean rttSupported;
    private boolean enhancedPowerReportingSupported;
    private boolean p2pSupported;
    private boolean pnoSupported;
    private boolean tdlsSupported;
    private boolean dualBandSupported;
    private boolean connected;
    // Null while not measured.
    private Boolean dnsWorking;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getApIpAddress() {
        return apIpAddress;
    }

    public void setApIpAddress(String apIpAddress) {
        this.apIpAddress = apIpAddress;
    }

    public String getDns1() {
        return dns1;
    }

    public void setDns1(String dns1) {
        this.dns1 = dns1;
    }

    public String getDns2() {
        return dns2;
    }

    public void setDns2(String dns2) {
        this.dns2 = dns2;
    }

    public String getDhcpServer() {
        return dhcpServer;
    }

    public void setDhcpServer(String dhcpServer) {
        this.dhcpServer = dhcpServer;
    }

    public String getNetmask() {
        return netmask;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public int getLeaseMinutes() {
        return leaseMinutes;
    }

    public void setLeaseMinutes(int leaseMinutes) {
        this.leaseMinutes = leaseMinutes;
    }

    public int getChannelWidth() {
        return channelWidth;
    }

    public void setChannelWidth(int channelWidth) {
        this.channelWidth = channelWidth;
    }

    public int getLinkSpeed() {
        return linkSpeed;
    }

    public void setLinkSpeed(int linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    public float getLatency() {
        return latency;
    }

    public void setLatency(float latency) {
        this.latency = latency;
    }

    public int getPacketLoss() {
        return packetLoss;
    }

    /**
     * Any value replaces the -1 marker, so only a negative result still means the value was not
     * measured.
     */
    public void setPacketLoss(int packetLoss) {
        this.packetLoss = packetLoss;
    }

    public int getJitter() {
        return jitter;
    }

    /**
     * As with packet loss, writing any non-negative value hides the fact that it was once unset.
     */
    public void setJitter(int jitter) {
        this.jitter = jitter;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public boolean isSecured() {
        return secured;
    }

    public void setSecured(boolean secured) {
        this.secured = secured;
    }

    public int getNetworkCount() {
        return networkCount;
    }

    public void setNetworkCount(int networkCount) {
        this.networkCount = networkCount;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public float getSignalRating() {
        return signalRating;
    }

    public void setSignalRating(float signalRating) {
        this.signalRating = signalRating;
    }

    public boolean is5GhzSupported() {
        return ghz5Supported;
    }

    public void set5GhzSupported(boolean ghz5Supported) {
        this.ghz5Supported = ghz5Supported;
    }

    public boolean is6GhzSupported() {
        return ghz6Supported;
    }

    public void set6GhzSupported(boolean ghz6Supported) {
        this.ghz6Supported = ghz6Supported;
    }

    public boolean isAutoWakeupEnabled() {
        return autoWakeupEnabled;
    }

    public void setAutoWakeupEnabled(boolean autoWakeupEnabled) {
        this.autoWakeupEnabled = autoWakeupEnabled;
    }

    public int getMaxRxLinkSpeed() {
        return maxRxLinkSpeed;
    }

    public void setMaxRxLinkSpeed(int maxRxLinkSpeed) {
        this.maxRxLinkSpeed = maxRxLinkSpeed;
    }

    public int getMaxTxLinkSpeed() {
        return maxTxLinkSpeed;
    }

    public void setMaxTxLinkSpeed(int maxTxLinkSpeed) {
        this.maxTxLinkSpeed = maxTxLinkSpeed;
    }

    public int getRxLinkSpeed() {
        return rxLinkSpeed;
    }

    public void setRxLinkSpeed(int rxLinkSpeed) {
        this.rxLinkSpeed = rxLinkSpeed;
    }

    public int getTxLinkSpeed() {
        return txLinkSpeed;
    }

    public void setTxLinkSpeed(int txLinkSpeed) {
        this.txLinkSpeed = txLinkSpeed;
    }

    public boolean isWifiAcSupported() {
        return wifiAcSupported;
    }

    public void setWifiAcSupported(boolean wifiAcSupported) {
        this.wifiAcSupported = wifiAcSupported;
    }

    public boolean isWifiAxSupported() {
        return wifiAxSupported;
    }

    public void setWifiAxSupported(boolean wifiAxSupported) {
        this.wifiAxSupported = wifiAxSupported;
    }

    public String getWifiStandard() {
        return wifiStandard;
    }

    public void setWifiStandard(String wifiStandard) {
        this.wifiStandard = wifiStandard;
    }

    public boolean isRttSupported() {
        return rttSupported;
    }

    public void setRttSupported(boolean rttSupported) {
        this.rttSupported = rttSupported;
    }

    public boolean isEnhancedPowerReportingSupported() {
        return enhancedPowerReportingSupported;
    }

    public void setEnhancedPowerReportingSupported(boolean enhancedPowerReportingSupported) {
        this.enhancedPowerReportingSupported = enhancedPowerReportingSupported;
    }

    public boolean isP2pSupported() {
        return p2pSupported;
    }

    public void setP2pSupported(boolean p2pSupported) {
        this.p2pSupported = p2pSupported;
    }

    public boolean isPnoSupported() {
        return pnoSupported;
    }

    public void setPnoSupported(boolean pnoSupported) {
        this.pnoSupported = pnoSupported;
    }

    public boolean isTdlsSupported() {
        return tdlsSupported;
    }

    public void setTdlsSupported(boolean tdlsSupported) {
        this.tdlsSupported = tdlsSupported;
    }

    public boolean isDualBandSupported() {
        return dualBandSupported;
    }

    public void setDualBandSupported(boolean dualBandSupported) {
        this.dualBandSupported = dualBandSupported;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Takes no argument and can only raise the flag, so a sample, once marked connected, stays
     * connected; a not-connected pass needs a fresh sample.
     */
    public void setConnected() {
        this.connected = true;
    }

    /** The log line of this sample. */
    @Override
    public String toString() {
        // Java string concatenation prints unset strings as "null", and the trailing "not
        // connected" appears only while connected is false.
        return "SSID " + ssid + ", BSSID " + bssid + ", channel " + channel + " (" + frequency + " MHz, " + channelWidth + " MHz), RSSI " + rssi
                + " dBm, link " + linkSpeed + " Mbps, latency " + latency + " ms, IP " + ipAddress + ", gateway " + apIpAddress + ", DNS " + dns1 + "/" + dns2
                + ", vendor " + vendor + ", " + capabilities + (connected ? "" : ", not connected");
    }

    public boolean is24Ghz() {
        // Both bounds are exclusive: 2412 gives true, while 2400 and 2500 give false.
        return frequency > 2400 && frequency < 2500;
    }

    public boolean is5Ghz() {
        // 5180 gives true, while 5925 gives false here because that value belongs to the 6 GHz
        // test.
        return frequency > 4900 && frequency < 5925;
    }

    public boolean is6Ghz() {
        // Has no upper bound, so any frequency from 5925 up counts, and 5925 is the first value
        // that gives true.
        return frequency >= 5925;
    }

    /**
     * May return null; a caller that unboxes the result into a boolean without a null check throws
     * NullPointerException.
     */
    public Boolean getDnsWorking() {
        return dnsWorking;
    }

    /**
     * Passing null puts the sample back into the not-measured state.
     */
    public void setDnsWorking(Boolean dnsWorking) {
        this.dnsWorking = dnsWorking;
    }
}
