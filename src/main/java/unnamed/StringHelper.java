/*
 * String helper under an invented name: kotlin.text.StringsKt.equals(a, b, ignoreCase = true).
 */
package unnamed;

import kotlin.text.StringsKt;

public final class StringHelper {
    private StringHelper() {
    }

    public static boolean matches(String first, String second) {
        return StringsKt.equals(first, second, true);
    }
}
