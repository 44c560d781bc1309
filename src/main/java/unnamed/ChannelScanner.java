/*
 * The networks of the latest scan results as WifiChannelInfo entries, strongest first. The list
 * object stays the same across updates.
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
}
