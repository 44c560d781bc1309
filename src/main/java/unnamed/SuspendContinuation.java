/*
 * Continuation frame whose fields hold state between suspensions. invokeSuspend stores the resumed
 * value, sets the top bit of label and re-enters Closeables.runSuspend with itself.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;

public final class SuspendContinuation extends ContinuationBase {
    public int label;
    public Object result;
    public Iterator iterator;

    public Serializable source;

    public SuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return Closeables.runSuspend(null, null, this);
    }
}
