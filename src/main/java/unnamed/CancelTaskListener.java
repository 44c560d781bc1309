/*
 * The Cancel button of AnalysisTask's progress dialogs (0: analysis, 2: ping): cancels the task,
 * whose onCancelled then closes out.
 */
package unnamed;

import android.content.DialogInterface;

public final class CancelTaskListener implements DialogInterface.OnClickListener {
    public final BaseTask task;
    public final int kind;

    public CancelTaskListener(BaseTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        task.cancel(true);
    }
}
