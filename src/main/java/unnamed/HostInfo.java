/*
 * What a NetBIOS lookup told of a host: its name and MAC address, each "" when unknown.
 */
package unnamed;

public final class HostInfo {
    public String hostName = "";
    public String macAddress = "";
}
