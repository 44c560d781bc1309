/*
 * A probe of one IP address, run on the device scan's thread pool.
 */
package network;

public abstract class IpRunnable implements Runnable {
    private final String ipAddress;

    public IpRunnable(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }
}
