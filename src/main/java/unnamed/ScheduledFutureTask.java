/*
 * Adapts a scheduled task from the given scheduler into a ScheduledFuture, sending cancellation,
 * ordering and remaining delay to the wrapped future.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledFutureTask extends FutureBase implements ScheduledFuture {
    public final ScheduledFuture future;

    public ScheduledFutureTask(TaskScheduler clock) {
        future = clock.schedule(new MultiTypeHolder(19, this));
    }

    @Override
    public final void onCancel() {
        Future future = (Future)this.future;
        Object state = this.value;
        // The interrupt flag comes from the stored CancelledState, and any other state cancels
        // without interrupting.
        boolean mayInterrupt = state instanceof CancelledState && ((CancelledState) state).mayInterrupt;

        future.cancel(mayInterrupt);
    }

    @Override
    public final int compareTo(Object o) {
        return this.future.compareTo((Delayed) o);
    }

    @Override
    public final long getDelay(TimeUnit unit) {
        return this.future.getDelay(unit);
    }
}
