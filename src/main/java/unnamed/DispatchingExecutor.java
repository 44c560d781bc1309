/*
 * Executor that sends each task either to an ExecutorService, wrapped in a RunnableWrapper, or to
 * a handler on the main looper. The constructor chosen fixes kind and target.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class DispatchingExecutor
    implements Executor
{

    public final int kind;
    public final Object target;

    public DispatchingExecutor()
    {
        kind = 1;
        target = new MainThreadHandler(Looper.getMainLooper());
        Looper.getMainLooper();
    }

    public DispatchingExecutor(ExecutorService executorservice)
    {
        kind = 0;
        target = executorservice;
    }

    @Override
    public final void execute(Runnable runnable)
    {
        // Only the ExecutorService constructor sets kind 0; any other kind posts the runnable
        // unwrapped to the MainThreadHandler.
        switch(kind)
        {
        case 0: // '\0'
            ((Executor)target).execute(new RunnableWrapper(runnable, 0));
            return;

        default:
            ((MainThreadHandler)target).post(runnable);
            break;
        }
    }
}
