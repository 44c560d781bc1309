/*
 * The networks the user chose to follow: their BSSIDs as stored ';'-joined in pref_stored_networks.
 */
package unnamed;

import java.util.Arrays;
import java.util.LinkedHashSet;

public final class StoredNetworks {
    public final LinkedHashSet bssids = new LinkedHashSet();

    public static StoredNetworks parse(String stored) {
        StoredNetworks networks = new StoredNetworks();
        if (!stored.isEmpty()) {
            networks.bssids.addAll(Arrays.asList(stored.split(";")));
        }
        return networks;
    }
}
