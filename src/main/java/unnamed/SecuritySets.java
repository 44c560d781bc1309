/*
 * The security types rated secure; a 5 GHz network with another of these types still counts as the
 * same network for the 5 GHz advice.
 */
package unnamed;

import java.util.EnumSet;
import java.util.Set;

public final class SecuritySets {
    public static final Set SECURITY_SET = EnumSet.noneOf(SecurityType.class);

    static {
        for (SecurityType security : SecurityType.values()) {
            if (SecurityRating.rate(security) == SecurityRating.SECURE) {
                SECURITY_SET.add(security);
            }
        }
    }

    private SecuritySets() {
    }
}
