/*
 * A question of a DNS message: name and type.
 */
package unnamed;

public final class DnsQuestion {
    public final String name;
    public final int type;

    public DnsQuestion(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
