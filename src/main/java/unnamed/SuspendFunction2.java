/*
 * A suspending callback that receives a collector and the continuation to resume with its result.
 */
package unnamed;

public interface SuspendFunction2 {
   Object callSuspending(Collector collector, SuspendContinuation continuation);
}
