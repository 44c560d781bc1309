/*
 * Data of an A record: the IPv4 address as dotted text.
 */
package unnamed;

public final class ARecord extends DnsRecordData {
    public final String address;

    public ARecord(String address) {
        this.address = address;
    }
}
