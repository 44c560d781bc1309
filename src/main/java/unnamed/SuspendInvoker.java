/*
 * Keeps the suspended state of a TaskRunner.resolve call and, when resumed, stores the result,
 * sets the top bit of resultFlags, and calls resolve again with itself as the continuation.
 */
package unnamed;

/*
 * Continuation state for a suspending call of TaskRunner.resolve.
 */
public final class SuspendInvoker extends ContinuationBase {
    public int label;
    public Object result;
    public ScopeHolder scope;
    public final TaskRunner owner;
    public StateHolder context;
    public int state;
    public String tagA;
    public String tagB;
    public int resultFlags;

    public SuspendInvoker(TaskRunner dispatcher, SuspendContinuation completion) {
        super(completion);
        this.owner = dispatcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        resultFlags |= Integer.MIN_VALUE;
        Object resolved = TaskRunner.resolve(owner, null, 0, this);
        return resolved;
    }
}
