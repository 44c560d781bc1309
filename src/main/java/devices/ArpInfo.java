/*
 * The ARP table look-up of MainActivity's device scan. Since Android 10 apps can't read the ARP
 * table, so it is never available and gives no MAC address.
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
