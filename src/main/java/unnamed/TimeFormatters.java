/*
 * The formatters of a device card's first-seen row: the stored timestamp's parser, the time of
 * day (for today and yesterday) and the date with or without the year.
 */
package unnamed;

import java.time.format.DateTimeFormatter;
import java.util.Locale;

public final class TimeFormatters {
    public static final DateTimeFormatter PARSER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US);

    public final TimeFormatter relativeFormatter;
    public final DatePatternFormatter dateFormatter;

    public TimeFormatters(TimeFormatter relativeFormatter, DatePatternFormatter dateFormatter) {
        this.relativeFormatter = relativeFormatter;
        this.dateFormatter = dateFormatter;
    }
}
