/*
 * The security kind of a network.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public enum Band {
    OPEN,
    WEP,
    WPA,
    WPA2,
    WPA3;

    public static final List<Band> ALL_SECURITIES = Arrays.asList(values());
}
