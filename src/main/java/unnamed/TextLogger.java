/*
 * Mirrors log lines into a TextView, and in a StringBuilder, with the newest line at the bottom.
 * Lines from background threads are posted to the main looper so the view is only touched on the
 * main thread and the lines keep their arrival order.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.annotation.NonNull;

/*
 * Implement log to front-end like Logcat.
 * Log history will display on TextView, and the newest line is in the bottom.
 * Note:
 *  - log may be coming from different threads, we should print them in the time order.
 *   Just put all of them into the message queue of main looper.
 */
public final class TextLogger {

    public final Handler handler;

    public final StringBuilder content;

    // generation captured when a line is queued from another thread
    public volatile int generation;

    public final TextView textView;

    public TextLogger(TextView view) {
        this.textView = view;
        this.handler = new Handler(Looper.getMainLooper());
        this.content = new StringBuilder();
    }

    /**
     * The looper test sends a call off the main thread through the handler, while a call already
     * on the main thread appends at once.
     */
    public final void append(String line) {

        if (Looper.myLooper() != Looper.getMainLooper()) {
            int oldGeneration = generation;
            handler.post(
                    new PendingLine(oldGeneration, this, line)
            );
        } else {
            appendOnMain(line);
        }
    }

    /**
     * Must run on the main thread because it writes to the view, and the buffer receives the same
     * newline-ended text.
     */
    public final void appendOnMain(@NonNull final String line) {
        content.append(line).append('\n');
        textView.append(line +"\n");
    }

    public final void appendLine(String line) {
        append(line);
    }
}
