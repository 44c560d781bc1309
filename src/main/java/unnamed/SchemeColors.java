/*
 * The colour resources of one control palette: card background and stroke, three text roles and
 * the divider.
 */
package unnamed;

public final class SchemeColors {
	public final int background;
	public final int stroke;
	public final int textPrimary;
	public final int textSecondary;
	public final int textTertiary;
	public final int divider;

	public SchemeColors(int background, int stroke, int textPrimary, int textSecondary, int textTertiary, int divider) {
		this.background = background;
		this.stroke = stroke;
		this.textPrimary = textPrimary;
		this.textSecondary = textSecondary;
		this.textTertiary = textTertiary;
		this.divider = divider;
	}
}
