/*
 * Keeps the access point list refreshing on the main looper by posting refreshRunnable with a
 * delay that keeps refreshes at least 30 seconds after the last scan. Nothing is posted until
 * started is set, or while busyFlag reports true.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.quasarel.wifiinfoPro.aplist.ApListActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function1;

/**
 * Schedules the refreshes of the access point list.
 */
public final class ScanScheduler {

	public final LazyValueSupplier busyFlag;
	public final Function1 scanner;

	public final ApListActivity activity;
	public final WifiCapabilities settings;

	public boolean started;

	public final Handler handler = new Handler(Looper.getMainLooper());
	public final RefreshRunnable refreshRunnable = new RefreshRunnable(this, 0);

	public final ScanResultsReceiver scanResultsReceiver;
	public final ExecutorService executor = Executors.newSingleThreadExecutor();

	public ScanScheduler(ApListActivity activity, WifiCapabilities settings, LazyValueSupplier busyFlag, Function1 scanner) {
		super();
		this.activity = activity;
		this.settings = settings;
		this.busyFlag = busyFlag;
		this.scanner = scanner;
		this.scanResultsReceiver = new ScanResultsReceiver(this);
	}

	/**
	 * Posts the refresh runnable unless busy, no earlier than 30 seconds after the last scan.
	 */
	public final void scheduleNextRefresh() {
		if (!started) return;
		long now = SystemClock.elapsedRealtime();
		Long delayOrNull;
		if ((Boolean) busyFlag.invoke()) {
			delayOrNull = null;
		} else {
			Number lastScan = activity.scanState.timestamp;
			long delay = 0L;
			if (lastScan != null) {
				// The delay is the time left until 30 s after the last scan: a scan at 100000 ms
				// with now = 110000 ms gives 20000 ms. No recorded scan, or one older than 30 s,
				// gives 0, so the refresh runs at once.
				long remaining = lastScan.longValue() + 30000L - now;
				if (remaining >= 0L) {
					delay = remaining;
				}
			}
			delayOrNull = delay;
		}
		if (delayOrNull != null) {
			handler.postDelayed(refreshRunnable, delayOrNull);
		}
	}
}
