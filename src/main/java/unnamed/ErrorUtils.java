/*
 * Shared error helpers under an invented name; each member throws what the Kotlin construct it
 * stands for throws.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class ErrorUtils {
    private ErrorUtils() {
    }

    /** An exhaustive `when` that matched no branch. */
    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }

    /** kotlin's error(message + value) / check failure. */
    public static void illegalState(String message, Object value) {
        throw new IllegalStateException(message + value);
    }

    /** kotlin's require failure. */
    public static void throwInvalid(String message) {
        throw new IllegalArgumentException(message);
    }
}
