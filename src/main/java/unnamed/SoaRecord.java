/*
 * Data of an SOA record: primary server, mailbox and the five timers of the zone.
 */
package unnamed;

public final class SoaRecord extends DnsRecordData {
    public final String mname;
    public final String rname;
    public final long serial;
    public final long refresh;
    public final long retry;
    public final long expire;
    public final long minimum;

    public SoaRecord(String mname, String rname, long serial, long refresh, long retry, long expire, long minimum) {
        this.mname = mname;
        this.rname = rname;
        this.serial = serial;
        this.refresh = refresh;
        this.retry = retry;
        this.expire = expire;
        this.minimum = minimum;
    }
}
