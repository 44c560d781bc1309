/*
 * Applies a control palette to the children of a group: views that follow the theme switch
 * themselves, plain text views get the palette's primary text colour.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public final class PaletteUtils {

	public static void applyTo(ViewGroup group, ColorScheme palette) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ThemeAware) {
				((ThemeAware) child).setDarkMode(palette == ColorScheme.DARK);
			} else if (child instanceof TextView) {
				((TextView) child).setTextColor(ContextCompat.getColor(group.getContext(), palette.colors.textPrimary));
			}
		}
	}
}
