/*
 * An echo reply: the responder's address and the round-trip time in ms (null if unreadable).
 */
package unnamed;

public final class Reply implements Result {
    public final String address;
    public final Double time;

    public Reply(String address, Double time) {
        this.address = address;
        this.time = time;
    }
}
