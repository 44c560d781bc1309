/*
 * The keys of the selected (expanded) items of a list.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.List;

public final class SelectionStore {
    public final LinkedHashSet selected = new LinkedHashSet();

    /** A device's key: its MAC and address. */
    public static String keyOf(ApDevice device) {
        return device.mac + "/" + device.ip;
    }

    public boolean allExpanded(List devices) {
        for (Object device : devices) {
            if (!selected.contains(keyOf((ApDevice) device))) {
                return false;
            }
        }
        return !devices.isEmpty();
    }
}
