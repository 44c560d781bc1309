/*
 * Back or an outside tap on the analysis result dialog: it closes like OK, with nothing to undo.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final MultiTypeHolder holder;

    public DialogCancelListener(int kind, MultiTypeHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
