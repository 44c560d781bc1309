/*
 * Lets long labels and values (addresses, host names, paths) wrap after their separator
 * characters by inserting a zero-width space after each one that is followed by a non-space.
 */
package unnamed;

import java.util.Set;

import kotlin.text.Regex;

public final class TextBreaker {

	public static final Set<Character> breakChars = Set.of('.', ':', '/', '-', '_', '@');

	public static final Regex pattern = new Regex("([.:/_@-])(?=\\S)");

	public static String insertBreaks(String text) {
		return pattern.replace(text, "$1\u200b");
	}
}
