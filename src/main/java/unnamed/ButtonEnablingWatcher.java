/*
 * Watches a field of the custom network range dialog. Kind 1: an edit disables the Scan button
 * until the range is validated again.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

public final class ButtonEnablingWatcher implements TextWatcher {
    public final Button button;
    public final int kind;

    public ButtonEnablingWatcher(Button button, int kind) {
        this.button = button;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        this.button.setEnabled(false);
    }
}
