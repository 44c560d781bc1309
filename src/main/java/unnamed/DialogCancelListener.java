/*
 * Back or an outside tap on the analysis result dialog: it closes like OK, releasing the live
 * updates that the analysis held.
 */
package unnamed;

import android.content.DialogInterface;

import com.quasarel.wifiinfoPro.MainActivity;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final MultiTypeHolder holder;

    public DialogCancelListener(int kind, MultiTypeHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        ((MainActivity) ((AnalysisTask) ((MultiTypeHolder) holder.value).value).activity).resumeLiveUpdates();
    }
}
