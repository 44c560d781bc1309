/*
 * Wi-Fi RTT ranging shared by the signal finder: the managers, whether ranging is on, the target
 * that offered no ranging type, the time of the last start (elapsedRealtime) and the generation that
 * cancelRanging raises. One-sided ranging to access points that are no RTT responders exists from
 * API 33.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.net.wifi.rtt.WifiRttManager;
import android.os.Build;

public final class RangingState {
    public final Context context;
    public final WifiRttManager rttManager;
    public final WifiManager wifiManager;
    public final boolean oneSidedFallback = Build.VERSION.SDK_INT >= 33;
    public boolean enabled = true;
    public String lastTarget;
    public Long lastStartMillis;
    public int generation;

    public RangingState(Context context) {
        this.context = context;
        this.rttManager = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI_RTT)
                ? (WifiRttManager) context.getSystemService(Context.WIFI_RTT_RANGING_SERVICE) : null;
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
