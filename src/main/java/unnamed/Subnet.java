/*
 * An IPv4 address with its prefix length, as the IP calculator parses it, and the patterns and
 * special-purpose ranges it is checked against.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;

public final class Subnet {
    /** Four dot-separated decimal octets of 0 to 255. */
    public static final Regex IP_PATTERN = new Regex("(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)(\\.(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)){3}");
    /** The separator between address and prefix or mask: a slash or white space. */
    public static final Regex SPLIT_PATTERN = new Regex("\\s*/\\s*|\\s+");
    public static final Regex DECIMAL_PATTERN = new Regex("\\d{1,2}");
    public static final List<SpecialRange> SPECIAL_RANGES = CollectionsKt.listOf(
            new SpecialRange(0x0A000000, 8, AddressScope.PRIVATE),
            new SpecialRange(0xAC100000, 12, AddressScope.PRIVATE),
            new SpecialRange(0xC0A80000, 16, AddressScope.PRIVATE),
            new SpecialRange(0x64400000, 10, AddressScope.SHARED_CGNAT),
            new SpecialRange(0x7F000000, 8, AddressScope.LOOPBACK),
            new SpecialRange(0xA9FE0000, 16, AddressScope.LINK_LOCAL),
            new SpecialRange(0xE0000000, 4, AddressScope.MULTICAST),
            new SpecialRange(0x00000000, 8, AddressScope.RESERVED),
            new SpecialRange(0xC0000000, 24, AddressScope.RESERVED),
            new SpecialRange(0xC0000200, 24, AddressScope.RESERVED),
            new SpecialRange(0xC6120000, 15, AddressScope.RESERVED),
            new SpecialRange(0xC6336400, 24, AddressScope.RESERVED),
            new SpecialRange(0xCB007100, 24, AddressScope.RESERVED),
            new SpecialRange(0xF0000000, 4, AddressScope.RESERVED));

    public final int address;
    public final int prefix;

    public Subnet(int address, int prefix) {
        this.address = address;
        this.prefix = prefix;
    }

    public int netmask() {
        return prefix == 0 ? 0 : -1 << (32 - prefix);
    }

    public int network() {
        return address & netmask();
    }
}
