/*
 * Theme touches of the analysis result dialog: its title with icon, and the divider above its
 * action buttons.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.quasarel.wifiinfoPro.R;

public final class DialogStyling {
    private DialogStyling() {
    }

    public static void applyTitle(AlertDialog.Builder builder, String title, boolean isDark, int icon) {
        builder.setTitle(title).setIcon(icon);
    }

    public static void styleDivider(View divider, boolean isDark) {
        divider.setBackgroundResource(isDark ? R.color.analyze_divider_dark : R.color.analyze_divider_light);
    }
}
