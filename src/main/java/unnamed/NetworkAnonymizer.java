/*
 * Replaces network identifiers with stable pseudonyms or coarse labels when enabled, and passes
 * every input through unchanged when disabled. BSSIDs and SSIDs map to numbered names kept in
 * per-instance maps, so the same input gets the same name for the life of the object. IP addresses
 * are kept when private, loopback or link-local and otherwise become "public". Null input always
 * returns null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.ranges.IntRange;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class NetworkAnonymizer {
    public static final Set PLACEHOLDER_MACS = SetsKt.setOf(new String[]{"n/a", "02:00:00:00:00:00", "00:00:00:00:00:00"});
    public static final Regex IP_PATTERN = new Regex("^(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})$");
    public static final List PRIVATE_PREFIXES = CollectionsKt.listOf(new String[]{"fe80:", "fc", "fd", "::1"});
    public static final IntRange PRIVATE_172_RANGE = new IntRange(16, 31);
    public final boolean enabled;
    /**
     * Neither map is synchronized, so one instance should be used from only one thread at a time.
     */
    public final HashMap ssidPseudonyms;
    public final HashMap bssidPseudonyms;

    public NetworkAnonymizer(boolean enabled) {
        this.enabled = enabled;
        this.ssidPseudonyms = new HashMap();
        this.bssidPseudonyms = new HashMap();
    }

    public final String maskBssid(String bssid) {
        if (bssid == null) {
            return null;
        }
        if (!this.enabled) {
            return bssid;
        }
        String normalized = StringsKt.trim(bssid).toString().toLowerCase(Locale.ROOT);
        normalized.getClass();
        // Placeholder and empty BSSIDs are not numbered, so they never use up an AP-n slot.
        if (normalized.length() == 0 || PLACEHOLDER_MACS.contains(normalized)) {
            return "<unknown>";
        }
        HashMap map = this.bssidPseudonyms;
        Object pseudonym = map.get(normalized);
        if (pseudonym == null) {
            // Numbers come from the map size, so the first distinct BSSID becomes AP-1 and the
            // second AP-2. Inputs that differ only in case share a name because keys are
            // lowercased first.
            pseudonym = "AP-" + (map.size() + 1);
            map.put(normalized, pseudonym);
        }
        return (String) pseudonym;
    }

    public final String maskHost(String ip) {
        String host;
        if (ip == null) {
            return null;
        }
        if (!this.enabled) {
            return ip;
        }
        host = StringsKt.removePrefix(StringsKt.trim(ip).toString(), "/");
        // Input that is neither in dotted IPv4 form nor contains a colon is returned as given.
        if (!IP_PATTERN.matches(host) && !StringsKt.contains(host, ':', false)) {
            return ip;
        }
        MatchResult ipMatch = null;
        Matcher matcher = IP_PATTERN.toPattern().matcher(host);
        matcher.getClass();
        if (matcher.matches()) {
            ipMatch = IP_PATTERN.matchEntire(host);
        }
        if (ipMatch == null) {
            List list = PRIVATE_PREFIXES;
            if (list != null) {
                if (list.isEmpty()) {
                    return "public";
                }
            }
            Iterator it = list.iterator();
            while (it.hasNext()) {
                String lowered = host.toLowerCase(Locale.ROOT);
                lowered.getClass();
                String prefix = (String) it.next();
                prefix.getClass();
                // A host whose lowercased text begins with any listed prefix keeps its original
                // text; every other colon form becomes "public".
                if (lowered.startsWith(prefix)) {
                    return ip;
                }
            }
            return "public";
        }
        int firstOctet = Integer.parseInt(ipMatch.getGroupValues().get(1));
        int secondOctet = Integer.parseInt(ipMatch.getGroupValues().get(2));
        // private, loopback and link-local IPv4 addresses are kept as they are
        if (firstOctet != 0 && firstOctet != 10 && firstOctet != 127 && (firstOctet != 169 || secondOctet != 254)) {
            if (firstOctet == 172) {
                int low = PRIVATE_172_RANGE.getFirst();
                // The second octet is compared inclusively against the range built from 16 and 31,
                // so 172 with 20 is kept, while 172 with 32 falls through to "public".
                if (secondOctet <= PRIVATE_172_RANGE.getLast() && low <= secondOctet) {
                    return ip;
                }
            }
            if (firstOctet != 192 || secondOctet != 168) {
                return "public";
            }
            return ip;
        }
        return ip;
    }

    public final String maskSsid(String ssid) {
        if (ssid == null) {
            return null;
        }
        if (!this.enabled) {
            return ssid;
        }
        if (StringsKt.isBlank(ssid)) {
            return "<hidden>";
        }
        if (!BandUtils.isValid(ssid)) {
            return "<unknown>";
        }
        // SSID keys are not lowercased, so names that differ only in case get separate SSID-n
        // pseudonyms.
        HashMap map = this.ssidPseudonyms;
        Object pseudonym = map.get(ssid);
        if (pseudonym == null) {
            pseudonym = "SSID-" + (map.size() + 1);
            map.put(ssid, pseudonym);
        }
        return (String) pseudonym;
    }
}
