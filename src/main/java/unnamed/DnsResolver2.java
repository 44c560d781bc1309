/*
 * Runs a suspend block through resolve and exposes the dispatcher it uses.
 */
package unnamed;

public interface DnsResolver2 {
    Object resolve(SuspendFunction block, ContinuationImpl continuation);

    SuspendFunction2 getDispatcher();
}
