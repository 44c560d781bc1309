/*
 * Two one-element int arrays, each naming a single theme attribute.
 */
package unnamed;

import com.quasarel.wifiinfoPro.R;

public abstract class ThemeAttributes {

	// Styleable arrays of attribute resource ids
	public static final int themeAttrs[] = { R.attr.infoLabel };

	public static final int alternateThemeAttrs[] = { R.attr.textRole };

}
