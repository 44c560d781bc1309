/*
 * Marks the scan settings changed when a best-channel setting box is toggled (kind 1: the
 * classic-channels box of a WifiScanTask), so the ranking is rebuilt at once.
 */
package unnamed;

import android.widget.CompoundButton;

public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final WifiScanTask fragment;

    public CheckedListener(int kind, WifiScanTask fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.filterEnabled = isChecked;
        fragment.dirty = true;
    }
}
