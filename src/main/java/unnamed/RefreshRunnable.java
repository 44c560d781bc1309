/*
 * One scheduled refresh of the access-point list: asks for a Wi-Fi scan off the main thread and
 * posts the next refresh 30 s later; the scan results themselves arrive through ScanResultsReceiver.
 */
package unnamed;

public final class RefreshRunnable implements Runnable {
    public final ScanScheduler scheduler;
    public final int kind;

    public RefreshRunnable(ScanScheduler scheduler, int kind) {
        this.scheduler = scheduler;
        this.kind = kind;
    }

    @Override
    public void run() {
        final WifiCapabilities settings = scheduler.settings;
        scheduler.executor.execute(new Runnable() {
            @Override
            public void run() {
                settings.startScan();
            }
        });
        scheduler.handler.postDelayed(this, 30000L);
    }
}
