/*
 * The signal finder's state for the tracked access point: its BSSID, the reading window, the
 * latest estimate and the last kept RTT result.
 */
package unnamed;

public final class TrackerState {
    public String bssid;
    public final SignalWindow window = new SignalWindow();
    public RangeEstimate estimate = UnavailableRange.UNAVAILABLE;
    public MeasuredRange lastMeasured;

    public void reset() {
        bssid = null;
        window.samples.clear();
        window.missCount = 0;
        window.band = null;
        estimate = UnavailableRange.UNAVAILABLE;
        lastMeasured = null;
    }
}
