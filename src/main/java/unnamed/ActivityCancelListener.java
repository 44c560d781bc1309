/*
 * Cancelling a dialog of the activity. Kind 1, the custom network range dialog: ends the live
 * updates' first run.
 */
package unnamed;

import android.content.DialogInterface;

import com.quasarel.wifiinfoPro.MainActivity;

public final class ActivityCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final MainActivity activity;

    public ActivityCancelListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.activity.networkDetails != null) {
            this.activity.networkDetails.paused = false;
        }
    }
}
