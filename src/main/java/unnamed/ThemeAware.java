/*
 * A view that restyles itself for the light or the dark theme. The info views name the switch
 * setDarkTheme and the control views setDarkMode; each implements one, and either name reaches it.
 */
package unnamed;

public interface ThemeAware {

	default void setDarkMode(boolean darkMode) {
		setDarkTheme(darkMode);
	}

	default void setDarkTheme(boolean darkTheme) {
		setDarkMode(darkTheme);
	}
}
