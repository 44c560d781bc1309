/*
 * Runs a coroutine body while saving and restoring thread context values around each resumption.
 * The saved context and its old value live in a thread local, which restoreContext uses to undo
 * the change. resumeWith restores, resumes the caller with its own context applied, and afterwards
 * restores the caller's previous values unless another coroutine still owns them.
 */
package unnamed;

public final class ThreadContextCoroutine extends ScopedCoroutine {
    public ThreadContextCoroutine(ExecutionContext context, SuspendContinuation uCont) {
        // The undispatched tag is added only when the context does not already carry it.
        super((context.get(UndispatchedTag.INSTANCE) == null) ? context.plus(UndispatchedTag.INSTANCE) : context, uCont);
        if (!(uCont.getContext().get(InterceptorKeys.KEY) instanceof DispatcherBase)) {
            Object oldValue = ThreadContexts.update(context, null);
            ThreadContexts.restore(context, oldValue);
            saveContext(context, oldValue);
        }
    }

    @Override
    public final void afterResume() {
        restoreContext();
    }

    public final ThreadLocal threadLocal = new ThreadLocal();

    private volatile boolean threadLocalIsSet;

    /**
     * Always clears the thread local, and returns false only when a value was saved but has
     * already been removed, which means someone else restored it.
     */
    public final boolean isStateLost() {
        boolean z = threadLocalIsSet && threadLocal.get() == null;
        threadLocal.remove();
        return !z;
    }

    public final void restoreContext() {
        if (!threadLocalIsSet)
            return;
        ValuePair pair = (ValuePair) threadLocal.get();
        if (pair != null)
            ThreadContexts.restore((ExecutionContext) pair.first, pair.second);
        threadLocal.remove();
    }

    public final void saveContext(ExecutionContext context, Object oldValue) {
        threadLocalIsSet = true;
        threadLocal.set(new ValuePair(context, oldValue));
    }

    @Override
    public final void resumeWith(Object result) {
        restoreContext();
        Object recovered = Results.recover(result);
        SuspendContinuation cont = this.continuation;
        ExecutionContext callerContext = cont.getContext();
        Object oldValue = ThreadContexts.update(callerContext, null);
        // An oldValue equal to NONE means no context elements changed, so there is nothing for
        // another coroutine to have taken over.
        ThreadContextCoroutine threadContextCoroutine = (oldValue != ThreadContexts.NONE) ?
                UndispatchedSupport.find(cont, callerContext, oldValue) :
                null;
        try {
            cont.resume(recovered);
        } finally {
            // The finally block restores the caller's thread values even if resume throws.
            if (threadContextCoroutine == null ||
                    threadContextCoroutine.isStateLost()) {
                ThreadContexts.restore(callerContext, oldValue);
            }
        }
    }
}
