/*
 * Formats a date-time with one pattern of the default locale.
 */
package unnamed;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public final class TimeFormatter {
    public final DateTimeFormatter formatter;

    public TimeFormatter(String pattern) {
        this.formatter = DateTimeFormatter.ofPattern(pattern);
    }

    public String format(LocalDateTime dateTime) {
        return formatter.format(dateTime);
    }
}
