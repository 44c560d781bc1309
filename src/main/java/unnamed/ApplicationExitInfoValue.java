/*
 * Immutable value describing one process exit: identifiers, reason, importance, memory sizes,
 * timestamp, an optional trace file and a build-id list. equals, hashCode and toString all cover
 * the same nine fields, so two instances with equal fields behave alike as map keys.
 */
package unnamed;

import java.util.List;

public final class ApplicationExitInfoValue extends ValueBase {

    public final int pid;
    /**
     * Dereferenced in equals and hashCode without a null check, so it must be non-null; traceFile
     * and buildIdMappingForArch may be null.
     */
    public final String processName;
    public final int reasonCode;
    public final int importance;
    public final long pss;
    public final long rss;
    public final long timestamp;
    public final String traceFile;
    public final List buildIdMappingForArch;

	public ApplicationExitInfoValue(int pid, String processName, int reasonCode, int importance, long pss, long rss, long timestamp, String traceFile, List buildIdMappingForArch) {
        this.pid = pid;
        this.processName = processName;
        this.reasonCode = reasonCode;
        this.importance = importance;
        this.pss = pss;
        this.rss = rss;
        this.timestamp = timestamp;
        this.traceFile = traceFile;
        this.buildIdMappingForArch = buildIdMappingForArch;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ApplicationExitInfoValue) {
            ApplicationExitInfoValue applicationExitInfoValue = (ApplicationExitInfoValue) obj;
            if (this.pid == applicationExitInfoValue.pid && this.processName.equals(applicationExitInfoValue.processName) && this.reasonCode == applicationExitInfoValue.reasonCode && this.importance == applicationExitInfoValue.importance && this.pss == applicationExitInfoValue.pss && this.rss == applicationExitInfoValue.rss && this.timestamp == applicationExitInfoValue.timestamp) {
                String str = this.traceFile;
                // traceFile and the list are compared null-aware: two nulls match, while one null
                // and one value do not.
                if (str == null ? applicationExitInfoValue.traceFile == null : str.equals(applicationExitInfoValue.traceFile)) {
                    List list = this.buildIdMappingForArch;
                    if (list == null ? applicationExitInfoValue.buildIdMappingForArch == null : list.equals(applicationExitInfoValue.buildIdMappingForArch)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in by xor and then multiplied by 1000003, starting from pid ^
        // 1000003.
        int hashCode = ((((this.pid ^ 1000003) * 1000003 ^ this.processName.hashCode()) * 1000003 ^ this.reasonCode) * 1000003 ^ this.importance) * 1000003;
        long j2 = this.pss;
        long j3 = this.rss;
        long j4 = this.timestamp;
        int hashCode3 = this.traceFile == null ? 0 : this.traceFile.hashCode();
        // Longs are reduced to int by xoring their high and low 32-bit halves, the same folding
        // Long.hashCode uses; for pss = 1L << 32 this gives 1.
        int hashCode2 = ((((hashCode ^ (int) (j2 ^ (j2 >>> 32))) * 1000003 ^ (int) (j3 ^ (j3 >>> 32))) * 1000003 ^ (int) (j4 ^ (j4 >>> 32))) * 1000003 ^ hashCode3) * 1000003;
        // A null traceFile or list contributes 0, which matches equals treating two nulls as
        // equal.
        int hashCode4 = this.buildIdMappingForArch == null ? 0 : this.buildIdMappingForArch.hashCode();
        return hashCode2 ^ hashCode4;
    }

    @Override
    public final String toString() {
        return "ApplicationExitInfo{pid=" + this.pid + ", processName=" + this.processName + ", reasonCode=" + this.reasonCode + ", importance=" + this.importance + ", pss=" + this.pss + ", rss=" + this.rss + ", timestamp=" + this.timestamp + ", traceFile=" + this.traceFile + ", buildIdMappingForArch=" + this.buildIdMappingForArch + "}";
    }
}
