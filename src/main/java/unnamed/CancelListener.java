/*
 * Cancel of a task's dialog, chosen by kind.
 * Kind 0: the device scan's progress dialog: stops the scan at once.
 * Kind 1: the devices dialog: cancels the scan task and ends the live updates' first run.
 * Kind 2: a task's progress dialog: cancels the task and closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final BaseTask task;

    public CancelListener(int kind, BaseTask task) {
        this.kind = kind;
        this.task = task;
    }

    public CancelListener(DeviceScanTask task, int kind) {
        this(kind, task);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel(true);
        switch (kind) {
            case 0:
                ((DeviceScanTask) task).awaitShutdown(0L);
                break;
            case 1:
                WifiScanTask liveUpdates = ((DeviceScanTask) task).activity.networkDetails;
                if (liveUpdates != null) {
                    liveUpdates.paused = false;
                }
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
