/*
 * The accessibility action of the AI report's intro toggle: expands a collapsed intro and
 * collapses an expanded one.
 */
package unnamed;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.quasarel.wifiinfoPro.aireport.AiReportActivity;

public final class IntroToggleListener implements AccessibilityViewCommand {
    public final AiReportActivity activity;
    public final boolean expanded;

    public IntroToggleListener(AiReportActivity activity, boolean expanded) {
        this.activity = activity;
        this.expanded = expanded;
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        activity.applyIntroState(!expanded);
        return true;
    }
}
