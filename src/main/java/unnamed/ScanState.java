/*
 * The access-point list's scanning: when the last scan results came (elapsedRealtime, null before
 * the first), whether the last scan was allowed (not throttled) and whether the user paused it.
 */
package unnamed;

public final class ScanState {
    public final Long timestamp;
    public final boolean scanAllowed;
    public final boolean paused;

    public ScanState(Long timestamp, boolean scanAllowed, boolean paused) {
        this.timestamp = timestamp;
        this.scanAllowed = scanAllowed;
        this.paused = paused;
    }

    /** A copy with the fields whose bit (1, 2, 4 in field order) is set in keep taken from state. */
    public static ScanState copy(ScanState state, Long timestamp, boolean scanAllowed, boolean paused, int keep) {
        return new ScanState((keep & 1) != 0 ? state.timestamp : timestamp, (keep & 2) != 0 ? state.scanAllowed : scanAllowed,
                (keep & 4) != 0 ? state.paused : paused);
    }
}
