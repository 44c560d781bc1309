/*
 * Data of an MX record: preference and mail exchanger name.
 */
package unnamed;

public final class MxRecord extends DnsRecordData {
    public final int priority;
    public final String exchange;

    public MxRecord(int priority, String exchange) {
        this.priority = priority;
        this.exchange = exchange;
    }
}
