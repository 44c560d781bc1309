/*
 * The light and the dark palette of the control views (cards, groups, segmented controls): the
 * shared colours plus the segmented control's border and checked segment.
 */
package unnamed;

import com.quasarel.wifiinfoPro.R;

public enum ColorScheme {
	LIGHT(new SchemeColors(R.color.control_card_light, R.color.control_outline_light, R.color.control_text_primary_light,
			R.color.control_text_secondary_light, R.color.control_text_tertiary_light, R.color.control_outline_light),
			R.color.control_outline_light, R.color.white, R.color.info_card_title_light),
	DARK(new SchemeColors(R.color.control_card_dark, R.color.control_outline_dark, R.color.control_text_primary_dark,
			R.color.control_text_secondary_dark, R.color.control_text_tertiary_dark, R.color.control_outline_dark),
			R.color.control_outline_dark, R.color.control_selected_text_dark, R.color.dark_theme_orange);

	public final SchemeColors colors;
	public final int border;
	public final int textChecked;
	public final int checkedBackground;

	ColorScheme(SchemeColors colors, int border, int textChecked, int checkedBackground) {
		this.colors = colors;
		this.border = border;
		this.textChecked = textChecked;
		this.checkedBackground = checkedBackground;
	}
}
