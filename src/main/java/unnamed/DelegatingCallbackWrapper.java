/*
 * Passes Sink and Source calls straight through to the delegate, with one addition in tryPush.
 * There, the push is wrapped with a CancelHandler bound to errorHandler and this wrapper. When the
 * delegate returns a token, the handler's owner is cleared through OWNER_UPDATER.
 */
package unnamed;

public final class DelegatingCallbackWrapper implements Sink, Source {
    public final ErrorHandler errorHandler;
    public final Delegate delegate;

    public DelegatingCallbackWrapper(ErrorHandler errorHandler, Delegate delegate) {
        this.errorHandler = errorHandler;
        this.delegate = delegate;
    }

    @Override
    public final void write(ValueWriter format, int args) {
        this.delegate.write(format, args);
    }

    @Override
    public final Lifecycle getFlow() {
        return this.delegate.lifecycle;
    }

    @Override
    public final void push(Object value) {
        this.delegate.push(value);
    }

    @Override
    public final Token tryPush(Object value, CancelCallback onCancel) {
        // The pushed value must be a VoidResult, or the cast throws ClassCastException.
        VoidResult result = (VoidResult)value;
        ErrorHandler handler = this.errorHandler;
        CancelHandler cancelHandler = new CancelHandler(handler, this);
        Token token = this.delegate.tryPushWith(result, cancelHandler);
        // A null token leaves the handler's owner untouched.
        if (token != null) {
            ErrorHandler.OWNER_UPDATER.set(handler, null);
        }
        return token;
    }

    @Override
    public final void completePush(Object token) {
        this.delegate.completePush(token);
    }
}
