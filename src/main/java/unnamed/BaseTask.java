/*
 * The app's background-task base, in the manner of AsyncTask: execute runs onPreExecute on the caller's
 * thread, doInBackground on an executor, and hands the result, progress and failure back on the main thread.
 * Subclasses override the hooks under the names they use: onPostExecute, onResult and publishResult are one
 * result hook; onProgressUpdate and onProgress one progress hook; onCancelled(Object) and onCancelled() one
 * cancel hook. onComplete follows every end, onFailure an exception in doInBackground.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseTask {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "BackgroundTask");
        thread.setDaemon(true);
        return thread;
    });

    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Thread worker;

    protected abstract Object doInBackground();

    public final BaseTask execute() {
        return execute(EXECUTOR);
    }

    public final BaseTask execute(Executor executor) {
        onPreExecute();
        executor.execute(() -> {
            worker = Thread.currentThread();
            Object result;
            try {
                result = cancelled.get() ? null : doInBackground();
            } catch (RuntimeException e) {
                mainHandler.post(() -> {
                    try {
                        onFailure();
                    } finally {
                        onComplete();
                    }
                });
                return;
            } finally {
                worker = null;
                Thread.interrupted();
            }
            mainHandler.post(() -> finish(result));
        });
        return this;
    }

    private void finish(Object result) {
        try {
            if (cancelled.get()) {
                onCancelled(result);
            } else {
                onPostExecute(result);
            }
        } finally {
            onComplete();
        }
    }

    public final void cancel() {
        cancel(false);
    }

    public final void cancel(boolean mayInterrupt) {
        cancelled.set(true);
        Thread running = worker;
        if (mayInterrupt && running != null) {
            running.interrupt();
        }
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    public final void publishProgress(Object[] values) {
        if (!cancelled.get()) {
            mainHandler.post(() -> onProgressUpdate(values));
        }
    }

    protected void onPreExecute() {
    }

    protected void onPostExecute(Object result) {
        onResult(result);
    }

    protected void onResult(Object result) {
        publishResult(result);
    }

    protected void publishResult(Object result) {
    }

    protected void onProgressUpdate(Object[] values) {
        onProgress(values);
    }

    protected void onProgress(Object[] values) {
    }

    protected void onCancelled(Object result) {
        onCancelled();
    }

    protected void onCancelled() {
    }

    protected void onFailure() {
    }

    protected void onComplete() {
    }
}
