/*
 * Dispatches a dialog button click to the owning task according to kind. Each kind expects a
 * different concrete owner type, so pairing a kind with the wrong owner causes a
 * ClassCastException when the click arrives.
 */
package unnamed;

import android.content.DialogInterface;

public final class ClickHandler implements DialogInterface.OnClickListener {

    public final int kind;

    public final BaseTask owner;

    public ClickHandler(BaseTask task, int kind) {
        this.kind = kind;
        this.owner = task;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                // Clears the paused flag on the activity's scan task; nothing happens while that
                // task is still null.
                WifiScanTask appState = ((CustomRangeTask) this.owner).activity.networkDetails;
                if (appState != null) {
                    appState.paused = false;
                }
                return;
            case 1:
                ((CustomRangeTask) this.owner).cancel(true);
                return;
            default:
                ((CustomRangeTask) this.owner).cancel(true);
                return;
        }
    }
}
