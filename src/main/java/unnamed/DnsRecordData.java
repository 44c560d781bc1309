/*
 * The data of a DNS resource record, one kind per record type the app reads; OpaqueRecord stands for
 * every other type.
 */
package unnamed;

public abstract sealed class DnsRecordData permits ARecord, AaaaRecord, NsRecord, CnameRecord, SoaRecord,
        PtrRecord, MxRecord, TxtRecord, SrvRecord, OpaqueRecord {
}
