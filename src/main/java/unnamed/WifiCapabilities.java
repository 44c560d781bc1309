/*
 * The Wi-Fi state of this device in one place: the connection (SSID, BSSID, frequency, channel,
 * addresses, link speeds, RSSI), its DHCP lease, what the radio supports, and a cache of the
 * networks in the latest scan results. Every value reads WifiManager afresh; without a connection
 * texts are "N/A" and numbers 0.
 */
package unnamed;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.format.Formatter;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class WifiCapabilities {
    public final Context context;
    public final WifiManager wifiManager;
    /** Manufacturer and model of this device. */
    public final String deviceInfo = Build.MANUFACTURER + " " + Build.MODEL;
    /** Networks at or below this level (dBm) are left out of the network cache. */
    public int minSignalLevel = -100;
    /** The host name isDnsWorking resolves. */
    public String dnsTestHost = "www.google.com";
    private final ChannelScanner networkCache = new ChannelScanner();

    public WifiCapabilities(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** Maps ScanResult.CHANNEL_WIDTH_* to MHz; 80+80 counts as 160. */
    public static int toChannelWidthMhz(int channelWidth) {
        switch (channelWidth) {
            case ScanResult.CHANNEL_WIDTH_40MHZ:
                return 40;
            case ScanResult.CHANNEL_WIDTH_80MHZ:
                return 80;
            case ScanResult.CHANNEL_WIDTH_160MHZ:
            case ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ:
                return 160;
            case ScanResult.CHANNEL_WIDTH_320MHZ:
                return 320;
            default:
                return 20;
        }
    }

    public boolean isWifiAvailable() {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public WifiInfo getConnectionInfo() {
        return isWifiAvailable() ? wifiManager.getConnectionInfo() : null;
    }

    public boolean isConnected() {
        WifiInfo info = getConnectionInfo();
        return info != null && info.getSupplicantState() == SupplicantState.COMPLETED;
    }

    private DhcpInfo dhcpInfo() {
        return isWifiAvailable() ? wifiManager.getDhcpInfo() : null;
    }

    public String getSsid() {
        WifiInfo info = getConnectionInfo();
        return info == null || info.getSSID() == null ? "N/A" : info.getSSID();
    }

    public String getBssid() {
        WifiInfo info = getConnectionInfo();
        return info == null || info.getBSSID() == null ? "N/A" : info.getBSSID();
    }

    public int getFrequency() {
        WifiInfo info = getConnectionInfo();
        return info == null ? 0 : info.getFrequency();
    }

    public int getChannel() {
        return new WifiChannelInfo().channelOf(getFrequency());
    }

    public boolean is5GhzConnection() {
        int frequency = getFrequency();
        return frequency > 4900 && frequency < 5925;
    }

    public boolean is6GhzConnection() {
        return getFrequency() >= 5925;
    }

    public String getIpAddress() {
        WifiInfo info = getConnectionInfo();
        return info == null ? "N/A" : Formatter.formatIpAddress(info.getIpAddress());
    }

    public String getMacAddress() {
        WifiInfo info = getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "N/A" : info.getMacAddress();
    }

    /** The gateway the DHCP lease names. */
    public String getApIpAddress() {
        DhcpInfo dhcp = dhcpInfo();
        return dhcp == null ? "N/A" : Formatter.formatIpAddress(dhcp.gateway);
    }

    public String getNetmask() {
        DhcpInfo dhcp = dhcpInfo();
        return dhcp == null ? "N/A" : Formatter.formatIpAddress(dhcp.netmask);
    }

    /** The network's own address: the device's address under the DHCP netmask. */
    public String getNetworkIp() {
        DhcpInfo dhcp = dhcpInfo();
        return dhcp == null ? "N/A" : Formatter.formatIpAddress(dhcp.ipAddress & dhcp.netmask);
    }

    public String getNetworkMask() {
        return getNetmask();
    }

    public int getPrefixLength() {
        DhcpInfo dhcp = dhcpInfo();
        return dhcp == null ? 0 : Integer.bitCount(dhcp.netmask);
    }

    /** The names the device screens and the router button read. */
    public boolean isWifiEnabled() {
        return isWifiAvailable();
    }

    public String getGatewayIp() {
        return getApIpAddress();
    }

    public int getLinkSpeed() {
        WifiInfo info = getConnectionInfo();
        return info == null ? 0 : Math.max(0, info.getLinkSpeed());
    }

    public int getTxLinkSpeed() {
        WifiInfo info = getConnectionInfo();
        return info == null || Build.VERSION.SDK_INT < 30 ? 0 : Math.max(0, info.getTxLinkSpeedMbps());
    }

    public int getMaxTxLinkSpeed() {
        WifiInfo info = getConnectionInfo();
        return info == null || Build.VERSION.SDK_INT < 30 ? 0 : Math.max(0, info.getMaxSupportedTxLinkSpeedMbps());
    }

    /** The highest link speed the connection reports: its maximum, else the current speed. */
    public int getMaxLinkSpeed() {
        WifiInfo info = getConnectionInfo();
        int max = info == null || Build.VERSION.SDK_INT < 30 ? 0 : Math.max(info.getMaxSupportedRxLinkSpeedMbps(), info.getMaxSupportedTxLinkSpeedMbps());
        return Math.max(max, getLinkSpeed());
    }

    /** 0 when there is no connection. */
    public int getRssi() {
        return isConnected() ? getConnectionInfo().getRssi() : 0;
    }

    public boolean is5GhzSupported() {
        return wifiManager != null && wifiManager.is5GHzBandSupported();
    }

    public boolean is6GhzSupported() {
        return wifiManager != null && Build.VERSION.SDK_INT >= 30 && wifiManager.is6GHzBandSupported();
    }

    /** Below API 30 throttling is assumed on. */
    public boolean isScanThrottleEnabled() {
        return wifiManager == null || Build.VERSION.SDK_INT < 30 || wifiManager.isScanThrottleEnabled();
    }

    public void startScan() {
        if (wifiManager != null) {
            wifiManager.startScan();
        }
    }

    /** The networks of the latest scan results stronger than minSignalLevel, strongest first. */
    public ChannelScanner getNetworkCache() {
        List<ScanResult> results = null;
        if (isWifiAvailable()) {
            try {
                results = wifiManager.getScanResults();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        networkCache.update(results, minSignalLevel);
        return networkCache;
    }

    /** Whether the system resolver finds dnsTestHost. */
    public boolean isDnsWorking() {
        try {
            InetAddress.getByName(dnsTestHost);
            return true;
        } catch (UnknownHostException e) {
            return false;
        }
    }

    /** The connected network's capabilities from the scan results, "" when it is not among them. */
    public String getSecurity() {
        WifiChannelInfo connected = getNetworkCache().findByBssid(getBssid());
        return connected == null ? "" : connected.capabilities;
    }

    /** One line for each other network of the scan results whose channel overlaps the connected network's. */
    public ArrayList getOverlappingNetworkWarnings() {
        ArrayList warnings = new ArrayList();
        ChannelScanner cache = getNetworkCache();
        WifiChannelInfo connected = cache.findByBssid(getBssid());
        if (connected == null) {
            return warnings;
        }
        AccessPoint own = AccessPoint.from(connected);
        for (Object o : cache.networks) {
            AccessPoint other = AccessPoint.from((WifiChannelInfo) o);
            if (other.band == own.band && !other.bssid.equalsIgnoreCase(own.bssid)
                    && (ChannelTables.channelsOverlap(own.channel, other.channel, own.width, own.band)
                    || ChannelTables.channelsOverlap(other.channel, own.channel, other.width, own.band))) {
                warnings.add(String.format(Locale.US, "%s (%s), %d. ch., %d dBm\n", other.ssid, other.bssid, other.channel, other.signal));
            }
        }
        return warnings;
    }
}
