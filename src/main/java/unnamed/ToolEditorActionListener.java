/*
 * The keyboard action of a tool screen's input field: starts a run (kind 1, the IP calculator).
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

public final class ToolEditorActionListener implements TextView.OnEditorActionListener {
    private final BaseToolActivity activity;
    private final int kind;

    public ToolEditorActionListener(BaseToolActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        activity.startRun();
        return true;
    }
}
