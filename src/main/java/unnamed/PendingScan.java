/*
 * Immutable holder pairing a host config with a scan mode and an enabled flag.
 */
package unnamed;

public final class PendingScan {
    public final HostInfo config;
    public final ScanMode mode;
    public final boolean enabled;

    public PendingScan(HostInfo connectionConfig, ScanMode scanMode, boolean enabled) {
        this.config = connectionConfig;
        this.mode = scanMode;
        this.enabled = enabled;
    }
}
