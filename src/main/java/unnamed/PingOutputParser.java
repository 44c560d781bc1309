/*
 * Classifies one ping output text into a single result. The possible results are an error line, a
 * reply with address and round-trip time, a TTL-exceeded hop, an unreachable report, or Unparsed.
 * Checks run in that fixed order and the first match wins.
 */
package unnamed;

import java.util.Iterator;

public final class PingOutputParser
{
    public static final PingOutputParser INSTANCE;
    public static final RegexPattern BYTES_REPLY_PATTERN;
    public static final RegexPattern TTL_EXCEEDED_PATTERN;
    public static final RegexPattern UNREACHABLE_PATTERN;
    
    public static final Result parse(final String input) {
        Double time = null;
        // Error lines are searched for only when the text does not start with "PING "
        // (case-sensitive). The first line that starts with "ping:" becomes the Failure message.
        if (!StringUtils.startsWith(input, "PING ", false)) {
            final Mapper2 lineMapper = ParserRegistry.lineMapper;
            final Iterator iterator = new CharSequenceIterator(input);
            String errorLine = null;
            while (iterator.hasNext()) {
                final String line = (String)lineMapper.invoke(iterator.next());
                if (line.startsWith("ping:")) {
                    errorLine = line;
                    break;
                }
            }
            if (errorLine != null) {
                return new Failure(errorLine);
            }
        }
        final IpMatch reply = RegexPattern.find(BYTES_REPLY_PATTERN, input);
        if (reply != null) {
            // Group 1 is the responder address, taken from inside the parentheses when a host name
            // comes first. Group 2 holds the time digits.
            final String address = (String)((GroupValues)reply.groupValues()).get(1);
            final String timeText = (String)((GroupValues)reply.groupValues()).get(2);
            try {
                // Time stays null when the text fails the double check or fails to parse, but the
                // reply is still returned. For example, "time=12.3 ms" gives 12.3.
                if (NumberParsing.looksLikeDouble(timeText)) {
                    time = Double.parseDouble(timeText);
                }
            }
            catch (NumberFormatException e) {
            }
            return new Reply(address, time);
        }
        final IpMatch ttlExceeded = RegexPattern.find(TTL_EXCEEDED_PATTERN, input);
        if (ttlExceeded != null) {
            final String address = (String)((GroupValues)ttlExceeded.groupValues()).get(1);
            return new TtlExceeded(address);
        }
        final IpMatch unreachable = RegexPattern.find(UNREACHABLE_PATTERN, input);
        if (unreachable != null) {
            final String address = (String)((GroupValues)unreachable.groupValues()).get(1);
            // Group 2 is the trimmed phrase ending in "unreachable", such as "Destination Host
            // Unreachable".
            final String message = StringUtils.trim((String)((GroupValues)unreachable.groupValues()).get(2)).toString();
            return new Unreachable(address, message);
        }
        return Unparsed.INSTANCE;
    }
    
    static {
        INSTANCE = new PingOutputParser();
        BYTES_REPLY_PATTERN = new RegexPattern("bytes from (?:\\S+ \\()?([0-9a-fA-F:.]*[0-9a-fA-F])\\)?:? .*?time[=<]\\s*([0-9.]+)\\s*ms", 0);
        // MULTILINE makes ^ match at each line start, so a matching "From" line anywhere in the
        // output is found, in any case.
        TTL_EXCEEDED_PATTERN = new RegexPattern("^From (?:\\S+ \\()?([0-9a-fA-F:.]*[0-9a-fA-F])\\)?:?\\s.*time to live exceeded", Utils.toFlags(new RegexFlag[] { RegexFlag.IGNORE_CASE, RegexFlag.MULTILINE }));
        UNREACHABLE_PATTERN = new RegexPattern("^From (?:\\S+ \\()?([0-9a-fA-F:.]*[0-9a-fA-F])\\)?:?\\s.*?([A-Za-z][A-Za-z ]*unreachable)", Utils.toFlags(new RegexFlag[] { RegexFlag.IGNORE_CASE, RegexFlag.MULTILINE }));
    }
}
