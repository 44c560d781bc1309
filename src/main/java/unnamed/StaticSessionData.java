/*
 * Immutable holder that groups a session's app, OS and device data. Equality and hashing are
 * value-based over all three parts.
 */
package unnamed;

public final class StaticSessionData {
    public final AppData appData;
    public final OsData osData;
    public final DeviceData deviceData;

    public StaticSessionData(AppData appData, OsData osData, DeviceData deviceData) {
        this.appData = appData;
        this.osData = osData;
        this.deviceData = deviceData;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof StaticSessionData) {
            StaticSessionData sessionData = (StaticSessionData) obj;
            if (appData.equals(sessionData.appData) && osData.equals(sessionData.osData) && deviceData.equals(sessionData.deviceData)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // This uses the same 1000003 mixing as equals over the same three parts, so equal objects
        // hash equal. All three parts must be non-null, because both equals and hashCode call
        // methods on them.
        return ((appData.hashCode() ^ 1000003) * 1000003 ^ osData.hashCode()) * 1000003 ^ deviceData.hashCode();
    }

    @Override
    public final String toString() {
        return "StaticSessionData{appData=" + appData + ", osData=" + osData + ", deviceData=" + deviceData + "}";
    }
}
