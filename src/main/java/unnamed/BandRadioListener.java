/*
 * Listens to the 2.4 and 5 GHz best-channel band radios: any change marks the scan settings
 * changed, and choosing the band shows the classic-channels box again (the 6 GHz radio's
 * Ghz6CheckedChangeListener hides it). index is the band: 0 for 2.4 GHz, 1 for 5 GHz.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public final class BandRadioListener implements CompoundButton.OnCheckedChangeListener {
    public final WifiScanTask scanTask;
    public final CheckBox checkBox;
    public final int index;

    public BandRadioListener(WifiScanTask scanTask, CheckBox checkBox, int index) {
        this.scanTask = scanTask;
        this.checkBox = checkBox;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        scanTask.dirty = true;
        if (isChecked) {
            checkBox.setVisibility(View.VISIBLE);
        }
    }
}
