/*
 * Wraps every collector passed to resolve in a new CollectorWrapper before handing it and the
 * continuation to the delegate. getDispatcher is forwarded to the delegate unchanged.
 */
package unnamed;

public final class DelegatingFlow implements DnsResolver2 {
    public final DnsResolver2 delegate;

    public DelegatingFlow(DnsResolver2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object resolve(SuspendFunction suspendFunction, ContinuationBase continuation) {
        CollectorWrapper wrappedCollector = new CollectorWrapper(suspendFunction, null, 0);
        return delegate.resolve(wrappedCollector, continuation);
    }

    @Override
    public final SuspendFunction2 getDispatcher() {
        return delegate.getDispatcher();
    }
}
