/*
 * IPv4 helpers: an address as a 32-bit int (first octet highest) and its dotted text.
 */
package unnamed;

public final class Ipv4Addresses {
    private Ipv4Addresses() {
    }

    public static String formatAddress(int address) {
        return (address >>> 24) + "." + (address >>> 16 & 0xff) + "." + (address >>> 8 & 0xff) + "." + (address & 0xff);
    }

    /** The address of a dotted a.b.c.d text, or null if it is not one. */
    public static Integer parseAddress(String text) {
        if (!Subnet.IP_PATTERN.matches(text)) {
            return null;
        }
        int address = 0;
        for (String octet : text.split("\\.")) {
            address = address << 8 | Integer.parseInt(octet);
        }
        return address;
    }
}
