/*
 * The buttons of the analysis result dialog: 0 OK, 1 Ask AI (hands the task's report snapshot to
 * AiReportActivity, locked unless pro), 2 opens the router settings, 3 shows the log records. All but
 * 3 release the live updates that the analysis held; the log dialog's own buttons do that. The
 * holder wraps a holder of the AnalysisTask.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.quasarel.wifiinfoPro.MainActivity;
import com.quasarel.wifiinfoPro.aireport.AiReportActivity;

public final class DialogButtonListener implements View.OnClickListener {
    public final Dialog dialog;
    public final MultiTypeHolder holder;
    public final int index;

    public DialogButtonListener(Dialog dialog, MultiTypeHolder holder, int index) {
        this.dialog = dialog;
        this.holder = holder;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        AnalysisTask task = (AnalysisTask) ((MultiTypeHolder) holder.value).value;
        MainActivity activity = (MainActivity) task.activity;
        dialog.dismiss();
        if (index != 3) activity.resumeLiveUpdates();
        switch (index) {
            case 1:
                ReportHolder.snapshot = (ReportSnapshot) task.argument;
                activity.startActivity(new Intent(activity, AiReportActivity.class)
                        .putExtra("com.quasarel.wifiinfoPro.aireport.COLOR_THEME", activity.themeName)
                        .putExtra("com.quasarel.wifiinfoPro.aireport.LOCKED", !MainActivity.isProVersion()));
                return;
            case 2:
                RouterSettingsLauncher.openRouterSettings(activity, activity.wifiHelper.getApIpAddress());
                return;
            case 3:
                activity.showLogRecordsDialog();
                return;
            default:
        }
    }
}
