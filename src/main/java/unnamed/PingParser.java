/*
 * Reads the reply time out of the system ping's output ("time=12.3 ms"), or null without a reply.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PingParser {
    private static final Pattern TIME = Pattern.compile("time[=<]([0-9.]+) ?ms");

    public static Float parse(String output) {
        Matcher matcher = TIME.matcher(output);
        return matcher.find() ? Float.valueOf(matcher.group(1)) : null;
    }
}
