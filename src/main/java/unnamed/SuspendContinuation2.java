/*
 * Carries the state of one suspended call into SuspendFunction3 and re-enters that call when
 * resumed.
 */
package unnamed;

/**
 * Continuation of a suspending call to {@link SuspendFunction3}.
 */
public final class SuspendContinuation2 extends BaseContinuation {

    public SavedContinuation callerContinuation;
    public SavedContinuation lastContinuation;
    public ResultState stateHolder;
    public Object result;
    public int label;
    public final SuspendFunction3 owner;

    public SuspendContinuation2(SuspendFunction3 owner, BaseContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
	public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit is set while the lower bits keep the stored label; then the owner is called
        // again with this continuation.
        this.label |= 0x80000000;
        return owner.invoke(null, this);
    }
}
