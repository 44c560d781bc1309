/*
 * A hop that reported the destination unreachable, with ping's phrase for it.
 */
package unnamed;

public final class Unreachable implements Result {
    public final String address;
    public final String message;

    public Unreachable(String address, String message) {
        this.address = address;
        this.message = message;
    }
}
