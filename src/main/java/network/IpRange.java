/*
 * An IPv4 range to scan: the address and netmask it was built from, whether the user gave them
 * (custom) and the addresses between the network and the broadcast address.
 */
package network;

import java.util.regex.Pattern;

public class IpRange {
    public static final Pattern IP_PATTERN = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    public String ipAddress = "";
    public String netmask = "";
    public boolean custom;
    public String[] addresses;

    public static boolean isValidIp(String ip) {
        return ip != null && IP_PATTERN.matcher(ip).matches();
    }

    /**
     * The addresses of the network that ipAddress and netMask give, in order; the network and the
     * broadcast address only when addNetAndBcAddr is set. null when the address or the mask is not
     * valid (a mask's one bits must come first).
     */
    public static String[] computeAddresses(String ipAddress, String netMask, boolean addNetAndBcAddr) {
        if (!isValidIp(ipAddress) || !isValidIp(netMask)) {
            return null;
        }
        long mask = toLong(netMask);
        if (((~mask & 0xFFFFFFFFL) & ((~mask & 0xFFFFFFFFL) + 1)) != 0) {
            return null;
        }
        long network = toLong(ipAddress) & mask;
        long broadcast = network | (~mask & 0xFFFFFFFFL);
        long first = addNetAndBcAddr ? network : network + 1;
        long last = addNetAndBcAddr ? broadcast : broadcast - 1;
        if (last < first) {
            return new String[0];
        }
        String[] result = new String[(int) (last - first + 1)];
        for (long a = first; a <= last; a++) {
            result[(int) (a - first)] = (a >> 24) + "." + ((a >> 16) & 255) + "." + ((a >> 8) & 255) + "." + (a & 255);
        }
        return result;
    }

    private static long toLong(String ip) {
        long value = 0;
        for (String part : ip.split("\\.")) {
            value = (value << 8) | Integer.parseInt(part);
        }
        return value;
    }

    public String getIpAddress() { return ipAddress; }
    public void setIpAddress(String ipAddress) { this.ipAddress = ipAddress; }
    public String getNetmask() { return netmask; }
    public void setNetmask(String netmask) { this.netmask = netmask; }
    public boolean isCustom() { return custom; }
    public void setCustom(boolean custom) { this.custom = custom; }
    public String[] getAddresses() { return addresses; }
    public void setAddresses(String[] addresses) { this.addresses = addresses; }
}
