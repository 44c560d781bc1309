/*
 * The IP calculator's input, parsed.
 */
package unnamed;

public final class ParseSuccess {
    public final Subnet subnet;

    public ParseSuccess(Subnet subnet) {
        this.subnet = subnet;
    }
}
