/*
 * A resource record of a DNS message: owner name, type, TTL in seconds and its data.
 */
package unnamed;

public final class DnsRecord {
    public final String name;
    public final int type;
    public final long ttl;
    public final DnsRecordData data;

    public DnsRecord(String name, int type, long ttl, DnsRecordData data) {
        this.name = name;
        this.type = type;
        this.ttl = ttl;
        this.data = data;
    }
}
