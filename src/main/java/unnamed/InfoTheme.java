/*
 * The light and the dark colours of the info cards and rows.
 */
package unnamed;

import com.quasarel.wifiinfoPro.R;

/**
 * Each constant holds eight R.color resource ids, not colour values, so callers resolve them
 * through the app's resources before painting.
 */
public enum InfoTheme {
	/**
	 * LIGHT passes one resource as both textColor and valueColor, so text and values look alike.
	 */
	LIGHT(R.color.control_card_light, R.color.info_card_border_light, R.color.control_text_primary_light, R.color.info_label_light,
			R.color.control_text_primary_light, R.color.control_outline_light, R.color.info_yes_light, R.color.info_no_light),
	/**
	 * DARK shares textColor and valueColor likewise, but its dividerColor is an info resource
	 * where LIGHT reuses the control outline.
	 */
	DARK(R.color.control_card_dark, R.color.info_card_border_dark, R.color.control_text_primary_dark, R.color.info_label_dark,
			R.color.control_text_primary_dark, R.color.info_divider_dark, R.color.info_yes_dark, R.color.info_no_dark);

	public final int backgroundColor;
	public final int borderColor;
	public final int textColor;
	public final int labelColor;
	public final int valueColor;
	public final int dividerColor;
	public final int yesColor;
	public final int noColor;

	InfoTheme(int backgroundColor, int borderColor, int textColor, int labelColor, int valueColor, int dividerColor, int yesColor, int noColor) {
		this.backgroundColor = backgroundColor;
		this.borderColor = borderColor;
		this.textColor = textColor;
		this.labelColor = labelColor;
		this.valueColor = valueColor;
		this.dividerColor = dividerColor;
		this.yesColor = yesColor;
		this.noColor = noColor;
	}
}
