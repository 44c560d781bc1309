/*
 * Responds to every toggle of a compound button by calling startRendering(false) on the report
 * activity, whatever the new checked state.
 */
package unnamed;

import android.widget.CompoundButton;

import com.quasarel.wifiinfoPro.aireport.AiReportActivity;

public final class AiReportCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AiReportActivity activity;

    public AiReportCheckListener(AiReportActivity aiReportActivity) {
        this.activity = aiReportActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Fails with NullPointerException on a null button before rendering starts.
        compoundButton.getClass();
        this.activity.startRendering(false);
    }
}
