/*
 * Immutable value object for operating-system details: a platform code, version and build version
 * strings, and a jailbroken flag. equals, hashCode and toString all cover these four fields, so
 * two instances with the same values compare and hash alike.
 */
package unnamed;

public final class OperatingSystemInfo extends OperatingSystemData {
    public final int platform;
    public final String version;
    public final String buildVersion;
    public final boolean jailbroken;

    public OperatingSystemInfo(int platform, String version, String buildVersion, boolean jailbroken) {
        this.platform = platform;
        this.version = version;
        this.buildVersion = buildVersion;
        this.jailbroken = jailbroken;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof OperatingSystemData) {
            OperatingSystemInfo appOs = (OperatingSystemInfo) (OperatingSystemData) obj;
            // version and buildVersion are compared with equals, so they must be non-null here, or
            // the comparison throws.
            if (this.platform == appOs.platform && this.version.equals(appOs.version) && this.buildVersion.equals(appOs.buildVersion) && this.jailbroken == appOs.jailbroken) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Fields are mixed in the same order equals checks them, using the multiplier 1000003. The
        // boolean adds 1231 for true and 1237 for false, as Boolean.hashCode does, so objects that
        // are equal always get equal hashes.
        return (((((this.platform ^ 1000003) * 1000003) ^ this.version.hashCode()) * 1000003) ^ this.buildVersion.hashCode()) * 1000003 ^ (this.jailbroken ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "OperatingSystem{platform=" + this.platform + ", version=" + this.version + ", buildVersion=" + this.buildVersion + ", jailbroken=" + this.jailbroken + "}";
    }
}
