/*
 * Cancel of a task's progress dialog: cancels the task and closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final BackgroundTask2 task;

    public CancelListener(int kind, BackgroundTask2 task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel(true);
        dialog.dismiss();
    }
}
