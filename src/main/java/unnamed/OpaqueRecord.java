/*
 * Data of a record of a type the app does not read.
 */
package unnamed;

public final class OpaqueRecord extends DnsRecordData {
    public static final OpaqueRecord INSTANCE = new OpaqueRecord();

    private OpaqueRecord() {
    }
}
