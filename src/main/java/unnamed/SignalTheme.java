/*
 * Pairs each ColorMode with five color resource ids for the signal tracker: title, outline, "yes",
 * text and fill.
 */
package unnamed;

import com.quasarel.wifiinfoPro.R;

// Color resources of the signal tracker for the light and the dark mode
public enum SignalTheme {
    LIGHT(ColorMode.LIGHT, R.color.info_card_title_light, R.color.control_outline_light, R.color.info_yes_light, R.color.white, R.color.control_input_fill_light),
    DARK(ColorMode.DARK, R.color.dark_theme_orange, R.color.control_outline_dark, R.color.info_yes_dark, R.color.control_selected_text_dark, R.color.control_input_fill_dark);

    public final ColorMode colorMode;
    public final int fillColorRes;
    public final int outlineColorRes;
    public final int textColorRes;
    public final int titleColorRes;
    public final int yesColorRes;

    /**
     * Arguments come in the order title, outline, yes, text, fill, which differs from the field
     * declaration order, so new constants must follow the parameter list.
     */
    SignalTheme(ColorMode colorMode, int titleColorRes, int outlineColorRes, int yesColorRes, int textColorRes, int fillColorRes) {
        this.colorMode = colorMode;
        this.titleColorRes = titleColorRes;
        this.outlineColorRes = outlineColorRes;
        this.yesColorRes = yesColorRes;
        this.textColorRes = textColorRes;
        this.fillColorRes = fillColorRes;
    }
}
