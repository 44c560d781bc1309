/*
 * Shared string helpers under an invented name; each member is the kotlin.text function it stands
 * for.
 */
package unnamed;

import kotlin.text.StringsKt;

public final class StringUtils {
    private StringUtils() {
    }

    /** kotlin.text.StringsKt.isBlank */
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** kotlin.text.StringsKt.trim */
    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** kotlin.text.StringsKt.contains(char), case-sensitive */
    public static boolean contains(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    /** kotlin.text.StringsKt.indexOf(char) from the start, case-sensitive; mask is the default-argument mask */
    public static int indexOfChar(CharSequence text, char c, int mask) {
        return StringsKt.indexOf(text, c, 0, false);
    }

    /** kotlin.text.StringsKt.startsWith(String, prefix, ignoreCase) */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
