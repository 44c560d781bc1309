/*
 * An access point as last seen (at lastSeen) with the peak signal it reached and when
 * (elapsed-realtime ms).
 */
package unnamed;

public final class CachedAccessPoint {
    public final AccessPoint ap;
    public final long lastSeen;
    public final int peakSignal;
    public final long peakTime;

    public CachedAccessPoint(AccessPoint accessPoint, long seenTime, int peakSignal, long peakTime) {
        this.ap = accessPoint;
        this.lastSeen = seenTime;
        this.peakSignal = peakSignal;
        this.peakTime = peakTime;
    }
}
