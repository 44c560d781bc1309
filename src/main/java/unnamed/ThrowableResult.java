/*
 * StatusException that passes an int status to its superclass and also keeps the Throwable behind
 * it.
 */
package unnamed;

public final class ThrowableResult extends StatusException {
    public final Throwable cause;

    public ThrowableResult(final int i, final Throwable throwable)
    {
        super(i);
        cause = throwable;
    }
}
