/*
 * Exposes the values of a backing e5 store as a live java.util.Collection: reads, removals and
 * clear go straight to the store, and adding is refused. Every value read passes the same selector
 * 1 to the store (b(i, 1), i(1, array) and the iterator constructor), so all members see the same
 * entries.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public final class ArrayMapValuesView implements Collection {
    /**
     * The reference is kept as given, not copied here, so changes made through this view or
     * through the owner are visible to both.
     */
    public final e5 store;

    public ArrayMapValuesView(e5 backing) {
        this.store = backing;
    }

    @Override // java.util.Collection
    public final boolean add(Object e) {
        // A value cannot be added on its own, so both add methods always throw.
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection
    public final boolean addAll(Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection
    public final void clear() {
        this.store.a();
    }

    @Override // java.util.Collection
    public final boolean contains(Object element) {
        // A negative result from f counts as absent; zero and above count as found.
        return this.store.f(element) >= 0;
    }

    @Override // java.util.Collection
    public final boolean containsAll(Collection elements) {
        Iterator it = elements.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override // java.util.Collection
    public final boolean isEmpty() {
        return this.store.d() == 0;
    }

    @Override // java.util.Collection
    public final Iterator iterator() {
        return new ArrayMapIterator(this.store, 1);
    }

    @Override // java.util.Collection
    public final boolean remove(Object element) {
        e5 backing = this.store;
        int index = backing.f(element);
        // Only one entry is removed per call, even when the value occurs more than once.
        if (index < 0) {
            return false;
        }
        backing.g(index);
        return true;
    }

    @Override // java.util.Collection
    public final boolean removeAll(Collection elements) {
        e5 backing = this.store;
        int count = backing.d();
        boolean changed = false;
        for (int i = 0; i < count; i++) {
            if (elements.contains(backing.b(i, 1))) {
                backing.g(i);
                // After g(i) the loop re-reads position i and treats the size as one smaller; e.g.
                // with [a, a, b] and a to remove, i stays at 0 twice while count drops from 3 to
                // 1, then b is kept.
                i--;
                count--;
                changed = true;
            }
        }
        return changed;
    }

    @Override // java.util.Collection
    public final boolean retainAll(Collection elements) {
        e5 backing = this.store;
        int count = backing.d();
        boolean changed = false;
        for (int i = 0; i < count; i++) {
            if (!elements.contains(backing.b(i, 1))) {
                backing.g(i);
                i--;
                count--;
                changed = true;
            }
        }
        return changed;
    }

    @Override // java.util.Collection
    public final int size() {
        return this.store.d();
    }

    @Override // java.util.Collection
    public final Object[] toArray() {
        e5 backing = this.store;
        int count = backing.d();
        Object[] values = new Object[count];
        for (int i = 0; i < count; i++) {
            values[i] = backing.b(i, 1);
        }
        return values;
    }

    @Override // java.util.Collection
    public final Object[] toArray(Object[] array) {
        // Filling a caller-supplied array is left entirely to the store's i method, with the same
        // selector.
        return this.store.i(1, array);
    }
}
