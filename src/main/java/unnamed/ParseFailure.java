/*
 * The IP calculator's input, refused for the given reason.
 */
package unnamed;

public final class ParseFailure {
    public final ParseError kind;

    public ParseFailure(ParseError kind) {
        this.kind = kind;
    }
}
