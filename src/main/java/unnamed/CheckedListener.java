/*
 * Marks the scan settings changed when a best-channel setting box is toggled (kind 1: the
 * classic-channels box of a WifiScanTask), so the ranking is rebuilt at once.
 */
package unnamed;

import android.widget.CompoundButton;

public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final WifiScanTask scanTask;

    public CheckedListener(int kind, WifiScanTask scanTask) {
        this.kind = kind;
        this.scanTask = scanTask;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        scanTask.useClassicChannels = isChecked;
        scanTask.dirty = true;
    }
}
