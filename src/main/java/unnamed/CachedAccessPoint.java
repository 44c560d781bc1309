/*
 * An access point as last seen (at seenTime) with the peak signal it reached and when
 * (elapsed-realtime ms).
 */
package unnamed;

public final class CachedAccessPoint {
    public final AccessPoint accessPoint;
    public final long seenTime;
    public final int peakSignal;
    public final long peakTime;

    public CachedAccessPoint(AccessPoint accessPoint, long seenTime, int peakSignal, long peakTime) {
        this.accessPoint = accessPoint;
        this.seenTime = seenTime;
        this.peakSignal = peakSignal;
        this.peakTime = peakTime;
    }
}
