/*
 * What the network details panel shows: its rows (WifiInfoKey to value) in order, and whether to
 * show the scan-throttling note.
 */
package unnamed;

import java.util.Map;

public final class DetailsData {
    public final Map entries;
    public final boolean scanThrottled;

    public DetailsData(Map entries, boolean scanThrottled) {
        this.entries = entries;
        this.scanThrottled = scanThrottled;
    }
}
