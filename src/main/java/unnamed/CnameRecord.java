/*
 * Value type for a CNAME target, with equality, hashing and text all based on target alone.
 */
package unnamed;

public final class CnameRecord extends DnsRecordData {
    public final String target;

    public CnameRecord(String target) {
        this.target = target;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // target must be non-null, since both equals and hashCode call methods on it.
        return obj instanceof CnameRecord && this.target.equals(((CnameRecord) obj).target);

    }

    public int hashCode() {
        return this.target.hashCode();
    }

    public String toString() {
        return "Cname(target=" + this.target + ")";
    }
}
