/*
 * The buttons of the device scan's progress dialog. Kind 0 (Cancel) stops the scan; kind 1 (Stop
 * and show) stops it and shows the devices found so far.
 */
package unnamed;

import android.content.DialogInterface;

public final class ButtonClickListener implements DialogInterface.OnClickListener {
    public final DeviceScanTask task;
    public final int kind;

    public ButtonClickListener(DeviceScanTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.kind == 1) {
            this.task.showResults = true;
        }
        this.task.cancel(true);
        this.task.awaitShutdown(0L);
    }
}
