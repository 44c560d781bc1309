/*
 * The current Wi-Fi connection as the access-point lists see it: its SSID and BSSID, and
 * connectedBssid, the BSSID under which the scanner keeps the connected network. All three are null when not connected.
 */
package unnamed;

import android.net.wifi.WifiInfo;

import kotlin.text.StringsKt;

public final class ScanSession {
    public final String ssid;
    public final String bssid;
    public final String connectedBssid;

    public ScanSession(String ssid, String bssid, String connectedBssid) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.connectedBssid = connectedBssid;
    }

    /** The connection described by info; ssid and bssid are what the Wi-Fi helper read from it. */
    public static ScanSession current(WifiInfo info, String ssid, String bssid) {
        if (info == null || info.getNetworkId() == -1 || bssid == null) {
            return new ScanSession(null, null, null);
        }
        // WifiInfo quotes a UTF-8 SSID; the scan results do not.
        return new ScanSession(StringsKt.removeSurrounding(ssid, "\""), bssid, bssid);
    }
}
