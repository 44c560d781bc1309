/*
 * Couples a coroutine's end to a CompletionState: normal completion, failure and cancellation each
 * try to complete the state, and resumption is delegated to it.
 */
package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Coroutine that forwards its completion and cancellation to a {@link CompletionState}.
 */
public final class DeferredJob extends CoroutineBase implements CancelableJob, ProducerHandle {

    public final CompletionState state;

    public DeferredJob(JobContext parentContext, CompletionState state) {
        super(parentContext, true);
        this.state = state;
    }

    @Override
	public final void cancel(CancellationException cause) {
        // Repeated cancels do nothing; a missing cause becomes a JobCancelledException built from
        // cancellationMessage().
        if (isCancelled()) {
        	return;
        }
        if (cause == null) {
            cause = new JobCancelledException(cancellationMessage(), null, this);
        }
        cancelInternal(cause);
    }

    @Override
	public final Object awaitResult(Object continuation) {
        throw null;
    }

	@Override
	public final Object resumeWith(SuspendCallback continuation, Object value) {
        CompletionState state = this.state;
        return state.resumeWith(continuation, value);
    }

    @Override
    public final void handleException(Throwable exception, boolean rethrow) {
    	// If the state accepts the exception, it is not reported further; otherwise it goes to the
    	// uncaught handler for this context, unless rethrow is set.
    	if (!state.tryComplete(exception, false) && !rethrow) {
            Exceptions.handleUncaught(this.context, exception);
        }
    }

	@Override
	public final void onCompleted(Object value) {
    	state.tryComplete(null, false);
    }

	@Override
	public final void cancelInternal(CancellationException exception) {
        // The state is completed first, with the cancellation flag true, and only then does
        // onCancel run.
        state.tryComplete(exception, true);
    	onCancel(exception);
    }
}
