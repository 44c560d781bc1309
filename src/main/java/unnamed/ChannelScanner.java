/*
 * The networks of the latest scan results as WifiChannelInfo entries, strongest first. The list
 * object stays the same across updates. overlaps and isGuest relate two entries for the analysis.
 */
package unnamed;

import android.net.wifi.ScanResult;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChannelScanner {
    public final ArrayList networks = new ArrayList<>();

    public void update(List<ScanResult> results, int minSignalLevel) {
        networks.clear();
        if (results != null) {
            for (ScanResult result : results) {
                if (result.level <= minSignalLevel) {
                    continue;
                }
                WifiChannelInfo info = new WifiChannelInfo();
                info.ssid = result.SSID == null ? "" : result.SSID;
                info.bssid = result.BSSID;
                info.capabilities = result.capabilities == null ? "" : result.capabilities;
                info.signalLevel = result.level;
                info.frequency = result.frequency;
                info.channel = info.channelOf(result.frequency);
                info.hidden = info.ssid.isEmpty();
                info.width = WifiCapabilities.toChannelWidthMhz(result.channelWidth);
                info.centerFreq0 = result.centerFreq0;
                info.centerFreq1 = result.centerFreq1;
                if (Build.VERSION.SDK_INT >= 30) {
                    info.wifiStandard = result.getWifiStandard();
                }
                networks.add(info);
            }
        }
        Collections.sort(networks);
    }

    /** The entry with this BSSID (any case), or null. */
    public WifiChannelInfo findByBssid(String bssid) {
        for (Object o : networks) {
            WifiChannelInfo info = (WifiChannelInfo) o;
            if (info.bssid != null && info.bssid.equalsIgnoreCase(bssid)) {
                return info;
            }
        }
        return null;
    }

    /** Whether the two networks share a band and either one's channel block covers the other's channel. */
    public static boolean overlaps(WifiChannelInfo network, WifiChannelInfo other) {
        AccessPoint own = AccessPoint.from(network);
        AccessPoint ap = AccessPoint.from(other);
        return own.band == ap.band && (ChannelTables.channelsOverlap(own.channel, ap.channel, own.width, own.band)
                || ChannelTables.channelsOverlap(ap.channel, own.channel, ap.width, own.band));
    }

    /**
     * Whether other is possibly another SSID (a guest network) of network's router: another name on
     * the same frequency, from a BSSID that differs from network's in one of its six bytes only.
     */
    public static boolean isGuest(WifiChannelInfo network, WifiChannelInfo other) {
        if (network == null || network.bssid == null || other.bssid == null || other.frequency != network.frequency
                || other.ssid.equals(network.ssid)) {
            return false;
        }
        String[] own = network.bssid.split(":");
        String[] theirs = other.bssid.split(":");
        if (own.length != 6 || theirs.length != 6) {
            return false;
        }
        int differing = 0;
        for (int i = 0; i < 6; i++) {
            if (!own[i].equalsIgnoreCase(theirs[i])) {
                differing++;
            }
        }
        return differing == 1;
    }
}
