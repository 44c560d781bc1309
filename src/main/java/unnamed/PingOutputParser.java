/*
 * Classifies one ping output text into a single result. The possible results are an error line, a
 * reply with address and round-trip time, a TTL-exceeded hop, an unreachable report, or Unparsed.
 * Checks run in that fixed order and the first match wins.
 */
package unnamed;

import java.util.Iterator;

import kotlin.collections.SetsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

public final class PingOutputParser
{
    public static final PingOutputParser INSTANCE;
    public static final Regex BYTES_REPLY_PATTERN;
    public static final Regex TTL_EXCEEDED_PATTERN;
    public static final Regex UNREACHABLE_PATTERN;
    
    public static final Result parse(final String input) {
        Double time = null;
        // Error lines are searched for only when the text does not start with "PING "
        // (case-sensitive). The first line that starts with "ping:" becomes the Failure message.
        if (!StringsKt.startsWith(input, "PING ", false)) {
            final Iterator iterator = StringsKt.lineSequence(input).iterator();
            String errorLine = null;
            while (iterator.hasNext()) {
                final String line = (String)iterator.next();
                if (line.startsWith("ping:")) {
                    errorLine = line;
                    break;
                }
            }
            if (errorLine != null) {
                return new Failure(errorLine);
            }
        }
        final MatchResult reply = BYTES_REPLY_PATTERN.find(input, 0);
        if (reply != null) {
            // Group 1 is the responder address, taken from inside the parentheses when a host name
            // comes first. Group 2 holds the time digits.
            final String address = reply.getGroupValues().get(1);
            final String timeText = reply.getGroupValues().get(2);
            try {
                // Time stays null when the text fails the double check or fails to parse, but the
                // reply is still returned. For example, "time=12.3 ms" gives 12.3.
                if (StringsKt.toDoubleOrNull(timeText) != null) {
                    time = Double.parseDouble(timeText);
                }
            }
            catch (NumberFormatException e) {
            }
            return new Reply(address, time);
        }
        final MatchResult ttlExceeded = TTL_EXCEEDED_PATTERN.find(input, 0);
        if (ttlExceeded != null) {
            final String address = ttlExceeded.getGroupValues().get(1);
            return new TtlExceeded(address);
        }
        final MatchResult unreachable = UNREACHABLE_PATTERN.find(input, 0);
        if (unreachable != null) {
            final String address = unreachable.getGroupValues().get(1);
            // Group 2 is the trimmed phrase ending in "unreachable", such as "Destination Host
            // Unreachable".
            final String message = StringsKt.trim(unreachable.getGroupValues().get(2)).toString();
            return new Unreachable(address, message);
        }
        return Unparsed.INSTANCE;
    }
    
    static {
        INSTANCE = new PingOutputParser();
        BYTES_REPLY_PATTERN = new Regex("bytes from (?:\\S+ \\()?([0-9a-fA-F:.]*[0-9a-fA-F])\\)?:? .*?time[=<]\\s*([0-9.]+)\\s*ms");
        // MULTILINE makes ^ match at each line start, so a matching "From" line anywhere in the
        // output is found, in any case.
        TTL_EXCEEDED_PATTERN = new Regex("^From (?:\\S+ \\()?([0-9a-fA-F:.]*[0-9a-fA-F])\\)?:?\\s.*time to live exceeded", SetsKt.setOf(RegexOption.IGNORE_CASE, RegexOption.MULTILINE));
        UNREACHABLE_PATTERN = new Regex("^From (?:\\S+ \\()?([0-9a-fA-F:.]*[0-9a-fA-F])\\)?:?\\s.*?([A-Za-z][A-Za-z ]*unreachable)", SetsKt.setOf(RegexOption.IGNORE_CASE, RegexOption.MULTILINE));
    }
}
