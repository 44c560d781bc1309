/*
 * SSID helpers for the AI report: whether an SSID is a real name, and whether two SSIDs name the
 * same network with a band suffix such as "-5G", "_2.4GHz" or " 6G".
 */
package unnamed;

import java.util.regex.Pattern;

public final class BandUtils {
    private static final Pattern BAND_SUFFIX = Pattern.compile("[-_ ]?(2\\.4|2|5|6)G(Hz)?$", Pattern.CASE_INSENSITIVE);

    private BandUtils() {
    }

    // False for the placeholder Android reports when the SSID is not known.
    public static boolean isValid(String ssid) {
        return !"<unknown ssid>".equals(ssid);
    }

    public static boolean hasBandSuffix(String ssid) {
        return BAND_SUFFIX.matcher(ssid).find();
    }

    // Equal once the band suffixes are removed, e.g. "Home-2.4G" and "Home_5GHz".
    public static boolean sameBaseSsid(String a, String b) {
        return BAND_SUFFIX.matcher(a).replaceFirst("").equals(BAND_SUFFIX.matcher(b).replaceFirst(""));
    }
}
