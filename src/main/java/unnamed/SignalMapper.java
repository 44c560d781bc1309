/*
 * The companion of SignalTheme: picks its colours for the light or the dark mode.
 */
package unnamed;

public final class SignalMapper {

	public static SignalTheme fromDarkMode(boolean darkMode) {
		return darkMode ? SignalTheme.DARK : SignalTheme.LIGHT;
	}
}
