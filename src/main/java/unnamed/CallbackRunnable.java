/*
 * Runnable that hands its stored result to its handler when run, so the delivery can be queued on
 * any executor or thread. Both kinds deliver the same way.
 */
package unnamed;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final ResultHandler callback;
    public final ResultData result;

    public CallbackRunnable(ResultHandler handler, ResultData resultData, int kind) {
        this.kind = kind;
        this.callback = handler;
        this.result = resultData;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.callback.deliver(this.result);
                return;
            default:
                this.callback.deliver(this.result);
                return;
        }
    }
}
