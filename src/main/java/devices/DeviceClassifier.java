/*
 * Name rules of the device scan: which vendors and host names tell a device's kind. Matches
 * ignore case; a rule matches when the text contains one of its keywords.
 */
package devices;

import java.net.InetAddress;
import java.util.Locale;

public final class DeviceClassifier {
    private static final String[] PHONE_VENDORS = {"Apple", "Samsung", "Xiaomi", "HUAWEI", "OnePlus", "OPPO", "vivo", "Motorola", "LG Electronics (Mobile"};
    private static final String[] PHONE_HOSTNAMES = {"android", "iphone", "ipad", "galaxy", "pixel", "redmi"};
    private static final String[] ROUTER_HOSTNAMES = {"router", "gateway", "fritz.box", "speedport", "openwrt", "mikrotik"};
    private static final String[] VACUUM_HOSTNAMES = {"roborock", "rockrobo", "roomba", "dreame", "deebot"};
    private static final String[] CAMERA_HOSTNAMES = {"ipcam", "camera", "hikvision", "dahua", "reolink"};

    private DeviceClassifier() {
    }

    private static boolean containsAny(String text, String[] keywords) {
        String lower = text.toLowerCase(Locale.ROOT);
        for (String keyword : keywords) {
            if (lower.contains(keyword.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPhoneVendor(String vendor) { return containsAny(vendor, PHONE_VENDORS); }
    public static boolean isPhoneHostname(String hostname) { return containsAny(hostname, PHONE_HOSTNAMES); }
    public static boolean isRouterHostname(String hostname) { return containsAny(hostname, ROUTER_HOSTNAMES); }
    /** Smart vacuum cleaners (type 20). */
    public static boolean matchesType20Hostname(String hostname) { return containsAny(hostname, VACUUM_HOSTNAMES); }
    /** IP cameras (type 9). */
    public static boolean matchesType9Hostname(String hostname) { return containsAny(hostname, CAMERA_HOSTNAMES); }

    /** The host name the network's DNS gives the address, without its domain; "" when it has none. */
    public static String nameFromIp(String ip) {
        try {
            String name = InetAddress.getByName(ip).getCanonicalHostName();
            if (!name.equals(ip)) {
                int dot = name.indexOf('.');
                return dot > 0 ? name.substring(0, dot) : name;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
