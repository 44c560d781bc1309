/*
 * The signal finder's state for the tracked access point: its BSSID (buffer), the reading window
 * (context), the latest estimate (queue) and the last kept RTT result (items).
 */
package unnamed;

public final class TrackerState {
    public String buffer;
    public final SignalWindow context = new SignalWindow();
    public RangeEstimate queue = UnavailableRange.UNAVAILABLE;
    public MeasuredRange items;

    public void reset() {
        buffer = null;
        context.samples.clear();
        context.missCount = 0;
        context.band = null;
        queue = UnavailableRange.UNAVAILABLE;
        items = null;
    }
}
