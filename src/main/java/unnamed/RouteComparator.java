/*
 * The possible-guest-network test of the access-point list: another network of the same router,
 * seen only on the connected network's own channel. Its BSSID differs from the connected one in one
 * byte (routers number their extra networks next to the main one) and its name differs.
 */
package unnamed;

public final class RouteComparator {

    private RouteComparator() {
    }

    /** True when item is a possible guest network of current; a null current gives false. */
    public static Boolean compare(WifiChannelInfo current, WifiChannelInfo item) {
        if (current == null || current.bssid == null || item.bssid == null
                || current.frequency != item.frequency || current.bssid.equalsIgnoreCase(item.bssid)
                || String.valueOf(current.ssid).equals(item.ssid)) {
            return Boolean.FALSE;
        }
        String[] a = current.bssid.split(":");
        String[] b = item.bssid.split(":");
        if (a.length != b.length) {
            return Boolean.FALSE;
        }
        int differing = 0;
        for (int i = 0; i < a.length; i++) {
            if (!a[i].equalsIgnoreCase(b[i])) {
                differing++;
            }
        }
        return differing == 1;
    }
}
