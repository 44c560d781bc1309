/*
 * Distances for display: at most one decimal, in the given locale.
 */
package unnamed;

import java.text.NumberFormat;
import java.util.Locale;

public final class NumberFormats {
    public static String format(double value, Locale locale) {
        NumberFormat format = NumberFormat.getNumberInstance(locale);
        format.setMaximumFractionDigits(1);
        return format.format(value);
    }
}
