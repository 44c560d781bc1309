/*
 * Dialog buttons that only close their dialog. Kind 4, the custom network range dialog's Cancel:
 * also ends the live updates' first run.
 */
package unnamed;

import android.content.DialogInterface;

import com.quasarel.wifiinfoPro.MainActivity;

public final class ActivityDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public ActivityDialogListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.activity.networkDetails != null) {
            this.activity.networkDetails.paused = false;
        }
        dialog.dismiss();
    }
}
