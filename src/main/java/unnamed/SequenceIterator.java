/*
 * Produces values lazily as a small state machine that doubles as the continuation of the code
 * computing them. State 0 means the next value must be produced by resuming `nextIterator`; states
 * 2 and 3 mean a value is ready, 4 means finished and 5 means failed. `resumeWith` marks the end
 * of the sequence once the producing code completes.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SequenceIterator implements Iterator, Resumable, ReadOnlyMarker {
    public int state;
    public RunStatus nextValue;
    public Resumable nextIterator;

    /**
     * Maps terminal states to exceptions: 4 is exhaustion, 5 is failure, and anything else is
     * unexpected.
     */
    public final RuntimeException createStateException() {
        switch (state) {
            case 4:
                return new NoSuchElementException();
            case 5:
                return new IllegalStateException("Iterator has failed.");
            default:
                return new IllegalStateException("Unexpected state of the iterator: " + state);
        }
    }

    @Override
    public final RunContext getContext() {
        return EmptyRunContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object result) {
        // A failure result is rethrown; otherwise the producing code has finished and the iterator
        // becomes exhausted.
        TaskUtils.throwOnFailure(result);
        state = 4;
    }

    @Override
    public boolean hasNext() {
        while (true) {
            switch (state) {
                case 0:
                    // The state is set to failed before resuming, so it only moves on if the
                    // resumed code sets a new state. Otherwise it stays failed, for example when
                    // that code throws.
                    state = 5;
                    Resumable iterator = nextIterator;
                    // Forces a `NullPointerException` here if there is no continuation to resume.
                    iterator.getClass();
                    nextIterator = null;
                    iterator.resumeWith(RequestKey.INSTANCE);
                    // The loop re-reads the state that resuming produced and answers from it.
                    break;
                case 1:
                    // this iterator never holds a nested iterator
                    throw null;
                case 2:
                case 3:
                    return true;
                case 4:
                    return false;
                default:
                    throw createStateException();
            }
        }
    }

    public Object next() {
        Object result = nextValue;
        switch (state) {
            case 0:
            case 1:
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // Once `hasNext` has produced a value, the recursive call takes one of the
                // ready-value branches.
                return next();
            case 2: {
                state = 1;
                throw null;
            }
            case 3:
                // The value is handed out once. Resetting to 0 and clearing `nextValue` makes the
                // next `hasNext` resume the producer for a fresh one.
                state = 0;
                nextValue = null;
                return result;
            default:
                throw createStateException();
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
