/*
 * Turns the BufferedReader held in reader.source into a read-only iterator of lines, reading at
 * most one line ahead. hasNext fetches and caches the next line, next hands it out and clears the
 * cache, and once readLine returns null the exhausted flag stops any further reads. I/O errors
 * surface unchecked through sneakyThrow.
 */
package unnamed;

import java.io.BufferedReader;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LineIterator implements Iterator, ResourceIterable {
    public boolean exhausted;
    public String pendingLine;
    public final WrappedIterable reader;

    public LineIterator(WrappedIterable bufferedReader) {
        this.reader = bufferedReader;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        try {
            String readLine;
            // Reads only when no line is cached, so repeated hasNext calls never skip lines.
            if (this.pendingLine == null) {
                if (this.exhausted || (readLine = ((BufferedReader) this.reader.source).readLine()) == null) {
                    this.exhausted = true;
                } else {
                    this.pendingLine = readLine;
                }
            }
            return this.pendingLine != null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        String str = this.pendingLine;
        // Clearing the cache makes the following hasNext read a fresh line.
        this.pendingLine = null;
        str.getClass();
        return str;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
