/*
 * Immutable description of a session: its id, the first session's id, an index and a start time in
 * microseconds. equals, hashCode and toString all cover these four fields.
 */
package unnamed;

public final class SessionDetails {
    public final String sessionId;
    public final String firstSessionId;
    public final int sessionIndex;
    public final long sessionStartTimestampUs;

    public SessionDetails(int sessionIndex, long sessionStartTimestampUs, String sessionId, String firstSessionId) {
        // Both ids are null-checked up front through getClass. A null id therefore throws
        // NullPointerException in the constructor rather than later, when equals or hashCode
        // dereferences it.
        sessionId.getClass();
        firstSessionId.getClass();
        this.sessionId = sessionId;
        this.firstSessionId = firstSessionId;
        this.sessionIndex = sessionIndex;
        this.sessionStartTimestampUs = sessionStartTimestampUs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionDetails)) {
            return false;
        }
        SessionDetails sessionInfo = (SessionDetails) obj;
        if (!ChannelMath.areEqual(this.sessionId, sessionInfo.sessionId) || !ChannelMath.areEqual(this.firstSessionId, sessionInfo.firstSessionId) || this.sessionIndex != sessionInfo.sessionIndex || this.sessionStartTimestampUs != sessionInfo.sessionStartTimestampUs) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash folds sessionId, firstSessionId and sessionIndex through StringFormatter with
        // the multiplier 31, then adds the timestamp's hash. It uses the same four fields as
        // equals, so equal instances hash alike.
        return Long.hashCode(this.sessionStartTimestampUs) + StringFormatter.combineInt(this.sessionIndex, StringFormatter.combineString(this.sessionId.hashCode() * 31, 31, this.firstSessionId), 31);
    }

    @Override
    public final String toString() {
        return "SessionDetails(sessionId=" + this.sessionId + ", firstSessionId=" + this.firstSessionId + ", sessionIndex=" + this.sessionIndex + ", sessionStartTimestampUs=" + this.sessionStartTimestampUs + ")";
    }
}
