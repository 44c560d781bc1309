/*
 * Keeps the filter dialog's minimum-signal label in step with its seek bar.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Forwards every progress change of the seek bar, with the label, to the draft's setSignalLabel;
 * the touch callbacks do nothing.
 */
public final class MinSignalSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final FilterDraft draft;
    public final TextView label;
    public final int kind;

    public MinSignalSeekListener(FilterDraft draft, TextView label, int kind) {
        this.draft = draft;
        this.label = label;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so progress set from code updates the label just as dragging
        // does.
        draft.setSignalLabel(label, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
