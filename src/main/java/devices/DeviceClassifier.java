/*
 * Name rules of the device scan: which vendors and host names tell a device's kind. Matches
 * ignore case; a rule matches when the text contains one of its keywords.
 */
package devices;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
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
    public static boolean isVacuumHostname(String hostname) { return containsAny(hostname, VACUUM_HOSTNAMES); }
    /** IP cameras (type 9). */
    public static boolean isCameraHostname(String hostname) { return containsAny(hostname, CAMERA_HOSTNAMES); }

    // The vendor and host name rules that HostProbeThread spells out, each with the type it decides.
    /** Type 10 among phones, 11 among computers. */
    public static boolean isAppleVendor(String vendor) { return containsAny(vendor, new String[]{"Apple"}); }
    /** Type 3. */
    public static boolean isComputerVendor(String vendor) { return containsAny(vendor, new String[]{"Intel"}); }
    /** Type 1. */
    public static boolean isRouterVendor(String vendor) { return containsAny(vendor, new String[]{"TP-LINK", "Routerboard"}); }
    /** Type 12. */
    public static boolean isRaspberryVendor(String vendor) { return containsAny(vendor, new String[]{"Raspberry"}); }
    /** Type 14. */
    public static boolean isAmazonVendor(String vendor) { return containsAny(vendor, new String[]{"Amazon"}); }
    /** Type 7. */
    public static boolean isNasVendor(String vendor) { return containsAny(vendor, new String[]{"Synology", "QNAP", "Zyxel"}); }
    /** Type 7. */
    public static boolean isNasHostname(String hostname) { return containsAny(hostname, new String[]{"NAS"}); }
    /** Type 13. */
    public static boolean isAirConditionerHostname(String hostname) { return containsAny(hostname, new String[]{"dkApi"}); }
    /** Type 8. */
    public static boolean isSmartTvHostname(String hostname) { return containsAny(hostname, new String[]{"LGWebOS"}); }

    /** Whether the raw printing port 9100 of the address accepts a connection within timeoutMs. */
    public static boolean hasOpenPrinterPort(String ip, int timeoutMs) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(ip, 9100), timeoutMs);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String resolveHostname(String ip, int timeoutMs) {
        return nameFromIp(ip);
    }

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
