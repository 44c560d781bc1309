/*
 * Holds static string helpers: a suffix test that can ignore case, a null-tolerant
 * case-insensitive compare, and a replace-all that builds its result in one StringBuilder.
 */
package unnamed;

public abstract class StringHelpers extends StringHelpersBase {
    /**
     * When ignoring case, regionMatches starts at length minus suffix length, and a suffix longer
     * than the string gives a negative start, which String.regionMatches answers with false.
     */
    public static boolean endsWith(String string, String suffix, boolean ignoreCase) {
        if (!ignoreCase)
            return string.endsWith(suffix);
        else
            return string.regionMatches(true, string.length() - suffix.length(), suffix, 0, suffix.length());
    }

    /**
     * Two nulls count as equal, and a non-null string compared with null is false.
     */
    public static boolean equalsIgnoreCase(String string, String other) {
        if (string == null)
            return other == null;
        return string.equalsIgnoreCase(other);
    }

    /**
     * Returns the input unchanged when nothing matches. For example, "a-b-c" with "-" replaced by
     * "+" copies "a", "+", "b", "+", then the tail "c", giving "a+b+c".
     */
    public static String replaceAll(String string, String oldValue, String newValue) {
        int index = StringExtensions.indexOf(string, oldValue, 0, false);
        if (index < 0)
            return string;
        int oldLen = oldValue.length();
        // search step; at least one char so an empty pattern still advances
        int newLen = oldLen >= 1 ? oldLen : 1;
        int capacity = string.length() - oldLen + newValue.length();
        // The first capacity guess can only go negative through int overflow, so that case is
        // reported as out of memory before any allocation.
        if (capacity < 0) {
            throw new OutOfMemoryError();
        } else {
            StringBuilder sb = new StringBuilder(capacity);
            int prevIndex = 0;
            do {
                sb.append(string, prevIndex, index);
                sb.append(newValue);
                prevIndex = index + oldLen;
                if (index >= string.length())
                    break;
                index = StringExtensions.indexOf(string, oldValue, index + newLen, false);
            } while (index > 0);

            sb.append(string, prevIndex, string.length());
            return sb.toString();
        }
    }
}
