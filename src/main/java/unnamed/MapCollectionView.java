/*
 * Presents a MapCollectionHelper as a Set. The kind field picks its role: 0 shows the table's
 * key/value pairs as Map.Entry objects, and any other value shows the keys alone. Reads, removals
 * and clears go straight to the helper, so changes show through in both directions. The entry form
 * refuses add, remove, the bulk removals and the array calls. Its addAll writes each entry into
 * the helper's backing store, in a form chosen by the helper's own kind.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class MapCollectionView implements Set
{
    /**
     * 0 selects the entry view; any other value selects the key view.
     */
    public final int kind;
    public final MapCollectionHelper table;
    
    public MapCollectionView(final MapCollectionHelper table, final int kind) {
        super();
        this.kind = kind;
        this.table = table;
    }
    
    @Override
    public final boolean add(final Object o) {
        switch (kind) {
            default: {
                throw new UnsupportedOperationException();
            }
            case 0: {
                throw new UnsupportedOperationException();
            }
        }
    }
    
    @Override
    public final boolean addAll(final Collection collection) {
        switch (kind) {
            default: {
                throw new UnsupportedOperationException();
            }
            case 0: {
                final MapCollectionHelper table = this.table;
                // Size before inserting. Puts of keys that already exist leave the size unchanged,
                // so comparing sizes afterwards reports whether anything new was added.
                final int d = table.size();
                final Iterator iterator = collection.iterator();
                while (iterator.hasNext()) {
                    final Map.Entry entry = (Map.Entry)iterator.next();
                    final Object key = entry.getKey();
                    final Object value = entry.getValue();
                    // Helper kind 0 uses a BackingMap that takes both key and value. Other kinds
                    // use a SetBacking that stores only the key and drops the value.
                    switch (table.kind) {
                        default: {
                            ((SetBacking)table.backing).add(key);
                            break;
                        }
                        case 0: {
                            ((BackingMap)table.backing).put(key, value);
                            break;
                        }
                    }
                }
                return d != table.size();
            }
        }
    }
    
    @Override
    public final void clear() {
        switch (kind) {
            default: {
                // Both forms empty the whole helper, so clearing either view clears the underlying
                // table.
                this.table.clear();
                return;
            }
            case 0: {
                this.table.clear();
                return;
            }
        }
    }
    
    @Override
    public final boolean contains(final Object o) {
        switch (kind) {
            default: {
                return this.table.indexOf(o) >= 0;
            }
            case 0: {
                if (!(o instanceof Map.Entry)) {
                    return false;
                }
                final Map.Entry entry = (Map.Entry)o;
                // An entry counts as contained only when its key is present and the stored value
                // in column 1 equals the entry's value. A null value matches only null.
                final int e = this.table.indexOf(entry.getKey());
                if (e >= 0) {
                    final Object b = this.table.entryAt(e, 1);
                    final Object value = entry.getValue();
                    if (b == value || (b != null && b.equals(value))) {
                        return true;
                    }
                }
                return false;
            }
        }
    }
    
    @Override
    public final boolean containsAll(final Collection collection) {
        switch (kind) {
            default: {
                // The key form checks each element as a key of the helper's map view.
                final Map map = this.table.asMap();
                final Iterator iterator = collection.iterator();
                while (iterator.hasNext()) {
                    if (!map.containsKey(iterator.next())) {
                        return false;
                    }
                }
                return true;
            }
            case 0: {
                final Iterator iterator = collection.iterator();
                while (iterator.hasNext()) {
                    if (!this.contains(iterator.next())) {
                        return false;
                    }
                }
                return true;
            }
        }
    }
    
    @Override
    public final boolean equals(final Object o) {
        switch (kind) {
            default: {
                // Both forms defer to the shared set-equality helper, so equality depends only on
                // the elements.
                return MapCollectionHelper.setEquals(this, o);
            }
            case 0: {
                return MapCollectionHelper.setEquals(this, o);
            }
        }
    }
    
    @Override
    public final int hashCode() {
        switch (kind) {
            default: {
                // Sums the key hashes, counting null as 0, which matches the Set hashCode rule.
                // For example, keys "a" (hash 97) and "b" (hash 98) give 195.
                int n = 0;
                for (int i = this.table.size() - 1; i >= 0; --i) {
                    final Object b = this.table.entryAt(i, 0);
                    int hashCode;
                    if (b == null) {
                        hashCode = 0;
                    }
                    else {
                        hashCode = b.hashCode();
                    }
                    n += hashCode;
                }
                return n;
            }
            case 0: {
                int n2 = 0;
                for (int j = this.table.size() - 1; j >= 0; --j) {
                    final Object b = this.table.entryAt(j, 0);
                    final Object b2 = this.table.entryAt(j, 1);
                    int hashCode2;
                    if (b == null) {
                        hashCode2 = 0;
                    }
                    else {
                        hashCode2 = b.hashCode();
                    }
                    int hashCode3;
                    if (b2 == null) {
                        hashCode3 = 0;
                    }
                    else {
                        hashCode3 = b2.hashCode();
                    }
                    // Each entry adds its key hash XOR its value hash, the Map.Entry hash rule.
                    // For example, key hash 5 with value hash 3 adds 6.
                    n2 += (hashCode2 ^ hashCode3);
                }
                return n2;
            }
        }
    }
    
    @Override
    public final boolean isEmpty() {
        switch (kind) {
            default: {
                return this.table.size() == 0;
            }
            case 0: {
                return this.table.size() == 0;
            }
        }
    }
    
    @Override
    public final Iterator iterator() {
        switch (kind) {
            default: {
                // Key iterator over the table, starting at position 0.
                return (Iterator)new ArrayMapIterator(this.table, 0);
            }
            case 0: {
                return new EntryIterator(this.table);
            }
        }
    }
    
    @Override
    public final boolean remove(final Object o) {
        switch (kind) {
            default: {
                // Removes the slot holding this key and returns true. Returns false, changing
                // nothing, when the key is absent.
                final int e = this.table.indexOf(o);
                if (e >= 0) {
                    this.table.removeAt(e);
                    return true;
                }
                return false;
            }
            case 0: {
                throw new UnsupportedOperationException();
            }
        }
    }
    
    @Override
    public final boolean removeAll(final Collection collection) {
        switch (kind) {
            default: {
                // Removes through the map view, which writes back to the helper. Elements that are
                // not keys are ignored, and the size comparison reports whether anything changed.
                final Map c = this.table.asMap();
                final int size = c.size();
                final Iterator iterator = collection.iterator();
                while (iterator.hasNext()) {
                    c.remove(iterator.next());
                }
                return size != c.size();
            }
            case 0: {
                throw new UnsupportedOperationException();
            }
        }
    }
    
    @Override
    public final boolean retainAll(final Collection collection) {
        switch (kind) {
            default: {
                final Map c = this.table.asMap();
                final int size = c.size();
                // Removing through the keySet iterator deletes from the table. Every key missing
                // from the given collection is dropped.
                final Iterator iterator = c.keySet().iterator();
                while (iterator.hasNext()) {
                    if (!collection.contains(iterator.next())) {
                        iterator.remove();
                    }
                }
                return size != c.size();
            }
            case 0: {
                throw new UnsupportedOperationException();
            }
        }
    }
    
    @Override
    public final int size() {
        switch (kind) {
            default: {
                return this.table.size();
            }
            case 0: {
                return this.table.size();
            }
        }
    }
    
    @Override
    public final Object[] toArray() {
        switch (kind) {
            default: {
                final int d = this.table.size();
                final Object[] array = new Object[d];
                for (int i = 0; i < d; ++i) {
                    // Copies the keys in table order, from index 0 upward.
                    array[i] = this.table.entryAt(i, 0);
                }
                return array;
            }
            case 0: {
                throw new UnsupportedOperationException();
            }
        }
    }
    
    @Override
    public final Object[] toArray(final Object[] array) {
        switch (kind) {
            default: {
                // Delegates the typed copy to the helper's copyInto.
                return this.table.copyInto(0, array);
            }
            case 0: {
                throw new UnsupportedOperationException();
            }
        }
    }
}
