/*
 * Reacts to a checkbox toggle by marking the scan task dirty. When the box becomes checked, it
 * also hides the stored checkBox, and if 6 GHz is unsupported it shows a short warning toast.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.quasarel.wifiinfoPro.MainActivity;
import com.quasarel.wifiinfoPro.R;

public final class Ghz6CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final CheckBox checkBox;
    public final WifiCapabilities wifiCapabilities;
    public final MainActivity activity;

    public final WifiScanTask scanTask;

    public Ghz6CheckedChangeListener(WifiScanTask scanTask, CheckBox checkBox, WifiCapabilities wifiCapabilities, MainActivity activity) {
        this.scanTask = scanTask;

        this.checkBox = checkBox;
        this.wifiCapabilities = wifiCapabilities;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Set on both checking and unchecking, so any toggle marks the scan settings as changed.
        scanTask.dirty = true;
        if (isChecked) {
            // Unchecking never makes the stored checkBox visible again; only checking touches it.
            checkBox.setVisibility(View.GONE);
            if (!this.wifiCapabilities.is6GhzSupported()) {
                Context context = this.activity;
                Toast.makeText(context, context.getString(R.string.warning_6ghz_not_supported), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
