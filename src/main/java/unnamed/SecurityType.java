/*
 * The security kind of a network.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public enum SecurityType {
    OPEN("Open"),
    WEP("WEP"),
    WPA("WPA"),
    WPA2("WPA2"),
    WPA3("WPA3");

    public static final List<SecurityType> ALL_SECURITIES = Arrays.asList(values());

    /** The name lists, filters and reports show. */
    public final String label;

    SecurityType(String label) {
        this.label = label;
    }

    /** WPA3 markers (WPA3, RSN-SAE, RSN-EAP) first, then WPA2, WPA, WEP; anything else is open. */
    public static SecurityType fromCapabilities(String capabilities) {
        if (capabilities == null) {
            return OPEN;
        }
        if (capabilities.contains("WPA3") || capabilities.contains("RSN-SAE") || capabilities.contains("RSN-EAP")) {
            return WPA3;
        }
        return capabilities.contains("WPA2") ? WPA2 : capabilities.contains("WPA") ? WPA : capabilities.contains("WEP") ? WEP : OPEN;
    }
}
