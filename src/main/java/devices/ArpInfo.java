/*
 * The older scan's ARP table look-up. Since Android 10 apps can't read the ARP table, so it is
 * never available and gives no MAC address.
 */
package devices;

public final class ArpInfo {
    public boolean isAvailable() {
        return false;
    }

    public String getMacAddress() {
        return "";
    }
}
