/*
 * Formats a date-time with the pattern that shows the year, or with the one without it.
 */
package unnamed;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public final class DatePatternFormatter {
    public final DateTimeFormatter withYear;
    public final DateTimeFormatter withoutYear;

    public DatePatternFormatter(String withYearPattern, String withoutYearPattern) {
        this.withYear = DateTimeFormatter.ofPattern(withYearPattern);
        this.withoutYear = DateTimeFormatter.ofPattern(withoutYearPattern);
    }

    public String format(LocalDateTime dateTime, boolean showYear) {
        return (showYear ? withYear : withoutYear).format(dateTime);
    }
}
