/*
 * Started once by WifiScanTask's constructor (kind 3) on its own thread: asks for a Wi-Fi scan, so
 * the first passes find fresh results.
 */
package unnamed;

public final class StartupRunnable implements Runnable {
    public final int kind;
    public final WifiScanTask task;

    public StartupRunnable(int kind, WifiScanTask task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void run() {
        task.wifiState.startScan();
    }
}
