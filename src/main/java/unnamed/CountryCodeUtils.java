/*
 * Keeps a set of two reserved country codes and normalizes raw country-code strings.
 */
package unnamed;

import java.util.Locale;
import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

public abstract class CountryCodeUtils {

    public static final Set RESERVED_COUNTRY_CODES;

    static {
        RESERVED_COUNTRY_CODES = SetsKt.setOf(new String[]{"XX", "ZZ"});
    }

    // Trims and upper-cases the code; returns null for null or blank input.
    public static String normalizeCountryCode(String code) {
        String normalizedCode;
        if (code != null && (normalizedCode = StringsKt.trim(code).toString()) != null && (normalizedCode = normalizedCode.toUpperCase(Locale.ROOT)) != null) {
            // For example, " gb " becomes "GB". Locale.ROOT keeps the upper-casing the same
            // whatever the device locale is.
            return normalizedCode.length() > 0 ? normalizedCode : null;
        }
        return null;
    }
}
