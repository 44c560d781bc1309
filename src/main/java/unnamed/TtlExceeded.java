/*
 * A hop that answered "time to live exceeded".
 */
package unnamed;

public final class TtlExceeded implements Result {
    public final String address;

    public TtlExceeded(String address) {
        this.address = address;
    }
}
