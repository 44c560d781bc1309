/*
 * How safe a network's security is: WPA2/WPA3-class security is secure, other WPA is weak, open and
 * WEP are insecure, and without a scan entry it is unknown.
 */
package unnamed;

public enum SecurityRating {
    SECURE,
    WEAK,
    INSECURE,
    UNKNOWN;

    public static SecurityRating rate(SecurityType security) {
        if (security == null) {
            return UNKNOWN;
        }
        if (security == SecurityType.OPEN || security == SecurityType.WEP) {
            return INSECURE;
        }
        String name = security.name();
        return name.contains("WPA2") || name.contains("WPA3") || name.contains("SAE") || name.contains("OWE")
                ? SECURE : WEAK;
    }
}
