/*
 * Ping output with nothing the parser recognises (no answer within the wait).
 */
package unnamed;

public final class Unparsed implements Result {
    public static final Unparsed INSTANCE = new Unparsed();

    private Unparsed() {
    }
}
