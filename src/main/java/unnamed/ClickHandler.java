/*
 * Dispatches a dialog button click to the owning task according to kind. Each kind expects a
 * different concrete owner type, so pairing a kind with the wrong owner causes a
 * ClassCastException when the click arrives.
 */
package unnamed;

import android.content.DialogInterface;

import com.quasarel.wifiinfoPro.MainActivity;

public final class ClickHandler implements DialogInterface.OnClickListener {

    public final int kind;

    public final BaseTask owner;

    public ClickHandler(BaseTask bg, int kind) {
        this.kind = kind;
        this.owner = bg;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        switch (this.kind) {
            case 0:
                // Clears the first-run flag on the activity's state; nothing happens while that
                // state is still null.
                WifiScanTask appState = ((MainActivity) ((CustomRangeTask) this.owner).activity).networkDetails;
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
