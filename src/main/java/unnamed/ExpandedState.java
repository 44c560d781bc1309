/*
 * Which access-point cards are open, by BSSID: shared by the list's adapter, its item clicks and
 * expand all / collapse all. A card is open when its BSSID is in expandedKeys and not in
 * collapsedKeys.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.List;

public final class ExpandedState {
    public final LinkedHashSet expandedKeys = new LinkedHashSet();
    public final LinkedHashSet collapsedKeys = new LinkedHashSet();

    public boolean isExpanded(ApInfo ap) {
        return expandedKeys.contains(ap.bssid) && !collapsedKeys.contains(ap.bssid);
    }

    public boolean isCollapsed(ApInfo ap) {
        return !isExpanded(ap);
    }

    /** True when there are cards and all of them are open. */
    public boolean allExpanded(List aps) {
        for (Object ap : aps) {
            if (!isExpanded((ApInfo) ap)) {
                return false;
            }
        }
        return !aps.isEmpty();
    }
}
