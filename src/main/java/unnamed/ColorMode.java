/*
 * The light or the dark colour mode of a themed screen part.
 */
package unnamed;

public enum ColorMode {
	LIGHT, DARK
}
