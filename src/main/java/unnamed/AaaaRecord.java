/*
 * Data of an AAAA record: the IPv6 address as text.
 */
package unnamed;

public final class AaaaRecord extends DnsRecordData {
    public final String address;

    public AaaaRecord(String address) {
        this.address = address;
    }
}
