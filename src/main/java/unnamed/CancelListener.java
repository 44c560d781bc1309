/*
 * Cancelling a dialog of the device scan. Kind 0, the progress dialog: stops the scan. Kind 1, the
 * devices dialog: cancels the task and ends the live updates' first run.
 */
package unnamed;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final DeviceScanTask task;
    public final int kind;

    public CancelListener(DeviceScanTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.task.cancel(true);
        if (this.kind == 0) {
            this.task.awaitShutdown(0L);
        } else if (this.task.activity.networkDetails != null) {
            this.task.activity.networkDetails.firstRun = false;
        }
    }
}
