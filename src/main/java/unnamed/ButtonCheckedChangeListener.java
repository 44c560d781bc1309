/*
 * A checkbox of the custom network range dialog. Kind 0: toggling "include network and broadcast"
 * disables the Scan button until the range is validated again.
 */
package unnamed;

import android.widget.Button;
import android.widget.CompoundButton;

public final class ButtonCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Button button;

    public ButtonCheckedChangeListener(int kind, Button button) {
        this.kind = kind;
        this.button = button;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.button.setEnabled(false);
    }
}
