/*
 * The sort dialog's choice: applies the chosen order (an index into options) and closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.quasarel.wifiinfoPro.aplist.ApListActivity;

import java.util.List;

public final class SortChoiceListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ApListActivity activity;
    public final List options;

    public SortChoiceListener(int kind, ApListActivity activity, List options) {
        this.kind = kind;
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.applySettings(FilterSort.copyWith(activity.filterSort, null, (SortKey) options.get(which), 1));
        dialog.dismiss();
    }
}
