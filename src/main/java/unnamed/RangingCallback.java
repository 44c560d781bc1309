/*
 * Receives the results of one RTT request; results of a request older than the state's generation
 * are dropped, a successful one for the target goes to onStep as a MeasuredRange (distance plus or
 * minus its standard deviation).
 */
package unnamed;

import android.net.wifi.rtt.RangingResult;
import android.net.wifi.rtt.RangingResultCallback;
import android.os.SystemClock;
import android.util.Log;

import java.util.List;

public final class RangingCallback extends RangingResultCallback {
    public final int generation;
    public final RangingState ranging;
    public final RangingType type;
    public final RttResultFilter onStep;
    public final String bssid;

    public RangingCallback(int generation, RangingState ranging, RangingType type, RttResultFilter onStep, String bssid) {
        this.generation = generation;
        this.ranging = ranging;
        this.type = type;
        this.onStep = onStep;
        this.bssid = bssid;
    }

    @Override
    public void onRangingResults(List<RangingResult> results) {
        if (generation != ranging.generation) {
            return;
        }
        for (RangingResult result : results) {
            if (result.getStatus() == RangingResult.STATUS_SUCCESS && result.getMacAddress() != null
                    && bssid.equalsIgnoreCase(result.getMacAddress().toString())) {
                double distance = result.getDistanceMm() / 1000.0;
                double deviation = result.getDistanceStdDevMm() / 1000.0;
                onStep.invoke(new MeasuredRange(distance, Math.max(0.0, distance - deviation), distance + deviation, type, SystemClock.elapsedRealtime()));
            }
        }
    }

    @Override
    public void onRangingFailure(int code) {
        Log.w("WifiRttRanger", "Ranging to " + bssid + " failed: " + code);
    }
}
