/*
 * The AI report screen's buttons: 0 opens the store listing, 1 shares the report file with the
 * attachment prompt, 2 copies the prompt to the clipboard, 3 expands or collapses the intro.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.quasarel.wifiinfoPro.R;
import com.quasarel.wifiinfoPro.aireport.AiReportActivity;

/**
 * index picks the action: 0 store, 1 share, 2 copy, and anything else toggles the intro.
 */
public final class ButtonListener implements View.OnClickListener {
    public final AiReportActivity activity;
    public final int index;

    public ButtonListener(AiReportActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                try {
                    // The market: link needs a store app. If none handles it, the web listing URL
                    // is opened instead.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                }
                return;
            case 1: {
                ReportFile report = activity.reportFile;
                // Sharing needs a report that was written to a file. Without one, a toast explains
                // that saving failed and nothing is sent.
                if (report == null || report.file == null) {
                    Toast.makeText(activity, R.string.ai_report_save_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The authority must match a FileProvider declared for this package, and the file
                // must lie in one of its configured paths; otherwise getUriForFile throws
                // IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", report.file);
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_STREAM, uri);
                send.putExtra(Intent.EXTRA_TEXT, report.request.attachmentPrompt);
                // Without this grant, the receiving app could not read the content URI.
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(send, activity.getString(R.string.ai_report_share)));
                return;
            }
            case 2: {
                ReportFile report = activity.reportFile;
                // The copy needs only the request, not the file, and copies prompt rather than
                // attachmentPrompt.
                if (report == null) {
                    return;
                }
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.app_name), report.request.prompt));
                return;
            }
            default:
                // The intro is collapsed when it is visible and expanded when it is hidden.
                activity.applyIntroState(activity.intro.getVisibility() != View.VISIBLE);
        }
    }
}
