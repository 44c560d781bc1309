/*
 * Picks the control palette for the light or the dark theme.
 */
package unnamed;

public final class ColorSchemes {

	public static ColorScheme schemeFor(boolean darkMode) {
		return darkMode ? ColorScheme.DARK : ColorScheme.LIGHT;
	}
}
