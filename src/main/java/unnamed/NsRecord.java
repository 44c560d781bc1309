/*
 * Data of an NS record: the name server's name.
 */
package unnamed;

public final class NsRecord extends DnsRecordData {
    public final String target;

    public NsRecord(String target) {
        this.target = target;
    }
}
