/*
 * Data of a PTR record: the name the address points to.
 */
package unnamed;

public final class PtrRecord extends DnsRecordData {
    public final String target;

    public PtrRecord(String target) {
        this.target = target;
    }
}
