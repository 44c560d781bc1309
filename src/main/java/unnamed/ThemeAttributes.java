/*
 * Two one-element int arrays, each naming a single theme attribute.
 */
package unnamed;

public abstract class ThemeAttributes {

	// Styleable arrays of attribute resource ids
	public static final int themeAttrs[] = { 2130968735 };

	public static final int alternateThemeAttrs[] = { 2130968845 };

}
