/*
 * Holds semaphore tuning values read through SystemProps.getIntProperty under the named
 * kotlinx.coroutines properties. It also holds four Disposable markers, each a separate instance
 * with its own label.
 */
package unnamed;

public abstract class SemaphoreConfig {
    public static final int SEGMENT_SIZE = SystemProps.getIntProperty(16, 12, "kotlinx.coroutines.semaphore.segmentSize");
    public static final int MAX_SPIN_CYCLES = SystemProps.getIntProperty(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
    public static final Disposable PERMIT = new Disposable("PERMIT", 3);
    public static final Disposable TAKEN = new Disposable("TAKEN", 3);
    public static final Disposable BROKEN = new Disposable("BROKEN", 3);
    public static final Disposable CANCELLED = new Disposable("CANCELLED", 3);
}
