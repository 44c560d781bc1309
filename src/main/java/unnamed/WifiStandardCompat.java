/*
 * Thin wrappers over platform calls: two ask WifiManager whether a given Wi-Fi standard code is
 * supported, and one fetches historical process exit reasons with zero pid and limit, so none are
 * filtered out.
 */
package unnamed;

import android.app.ActivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

public abstract class WifiStandardCompat {
    public static boolean isWifiAcSupported(WifiManager wifiManager) {
        return wifiManager.isWifiStandardSupported(ScanResult.WIFI_STANDARD_11AC);
    }

    public static boolean isWifiAxSupported(WifiManager wifiManager) {
        return wifiManager.isWifiStandardSupported(ScanResult.WIFI_STANDARD_11AX);
    }

    public static List getProcessExitReasons(ActivityManager activityManager) {
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }
}
