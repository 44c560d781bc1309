/*
 * Receives the SCAN_RESULTS broadcast for the access-point list: hands whether the results are new
 * (not throttled) to the scheduler's callback and schedules the next refresh from now.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

public final class ScanResultsReceiver extends BroadcastReceiver {
    public final ScanScheduler scheduler;

    public ScanResultsReceiver(ScanScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        scheduler.scanner.invoke(intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false));
        scheduler.handler.removeCallbacks(scheduler.refreshRunnable);
        scheduler.scheduleNextRefresh();
    }
}
