/*
 * Wraps a Runnable and reports any Exception from it to a MultiTypeHolder through trySetException.
 * The mode chosen at construction decides what happens after that.
 */
package unnamed;

public final class ErrorReportingRunnable implements Runnable {
	public final int mode;
	public final Runnable task;
	public final MultiTypeHolder errorHandler;

	public ErrorReportingRunnable(Runnable runnable, MultiTypeHolder taskListener, int mode) {
		this.mode = mode;
		this.task = runnable;
		this.errorHandler = taskListener;
	}

	@Override
	public final void run() {
		int mode = this.mode;
		MultiTypeHolder taskListener = this.errorHandler;
		Runnable runnable = this.task;
		switch (mode) {
            // Mode 0 records the exception and then rethrows it to the caller.
            case 0: {
                try {
                    runnable.run();
                } catch (Exception e) {
                    taskListener.trySetException(e);
                    throw e;
                }
                return;
            }
            // Mode 1 records the exception and swallows it.
            case 1: {
                try {
                    runnable.run();
                } catch (Exception e) {
                    taskListener.trySetException(e);
                }
                return;
            }
            default: {
                try {
                    runnable.run();
                    ScheduledFutureTask scheduledFutureTask = (ScheduledFutureTask) taskListener.value;
                    Object sentinel = StateUpdater.SENTINEL;
                    // Every other mode completes the task only if it wins the switch of the task's
                    // state from null to SENTINEL. A task whose state is already set is left
                    // alone, so completion runs at most once.
                    if (StateUpdater.updater.compareAndSet(scheduledFutureTask, null, sentinel)) {
                        StateUpdater.complete(scheduledFutureTask);
                    }
                } catch (Exception e) {
                    taskListener.trySetException(e);
                }
                return;
            }
		}
	}
}
