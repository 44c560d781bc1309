/*
 * The Export button of the devices dialog: shares the device list as text (pro version only,
 * while Wi-Fi is connected) and closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.quasarel.wifiinfoPro.MainActivity;
import com.quasarel.wifiinfoPro.R;

import java.util.ArrayList;

public final class ExportListener implements View.OnClickListener {
    public final DeviceScanTask task;
    public final AlertDialog dialog;
    public final ArrayList devices;

    public ExportListener(DeviceScanTask task, AlertDialog dialog, ArrayList devices) {
        this.task = task;
        this.dialog = dialog;
        this.devices = devices;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes before any check, so it is dismissed on every branch, including the
        // ones that only show a toast.
        this.dialog.dismiss();
        MainActivity activity = this.task.activity;
        // The Wi-Fi check comes first: when disconnected, only the Wi-Fi message appears, even in
        // the non-pro version.
        if (!activity.wifiHelper.isConnected()) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.wifiturneddoff), Toast.LENGTH_SHORT).show();
        } else if (MainActivity.isProVersion()) {
            // The device list passed to the constructor is exported as-is.
            activity.exportConnectedDevices(this.devices);
        } else {
            Toast.makeText(activity, activity.getString(R.string.text_this_func_only_available_in_pro), Toast.LENGTH_SHORT).show();
        }
        // The paused flag is cleared after every branch, but only when networkDetails is set.
        if (activity.networkDetails != null) {
            activity.networkDetails.paused = false;
        }
    }
}
