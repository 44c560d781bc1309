/*
 * Keeps long keys with their values in two parallel arrays, where mSize counts the used front
 * slots. A removed entry is marked by the shared DELETED object, and mGarbage asks for compaction.
 * gc squeezes those slots out: put runs it only when garbage is flagged and the arrays are full,
 * while toString runs it whenever garbage is flagged. put stores each new key at the slot its
 * index lookup reports and grows both arrays together.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class LongWeakSparseArray implements Cloneable {
    /**
     * Marker stored in mValues for a removed entry; it is compared by identity, so no real value
     * can be mistaken for it.
     */
    public static final Object DELETED = new Object();
    public boolean mGarbage;
    public long[] mKeys;
    public Object[] mValues;
    public int mSize;

    /**
     * Moves every live entry down over DELETED slots, keeping their relative order, and nulls each
     * vacated value slot. It then sets mSize to the live count.
     */
    public final void gc() {
        int in = mSize;
        int out = 0;
        long[] k = mKeys;
        Object[] v = mValues;
        for (int i = 0; i < in; i++) {
            Object plain = v[i];
            if (plain != DELETED) {
                if (i != out) {
                    k[out] = k[i];
                    v[out] = plain;
                    v[i] = null;
                }

                out++;
            }
        }

        mGarbage = false;
        mSize = out;
    }

    public final void put(long key, WeakReference value) {
        // A non-negative result is used as the key's existing index; otherwise ~i is used as the
        // slot to insert at.
        int i = nh.c(mKeys, mSize, key);

        if (i >= 0) {
            mValues[i] = value;
        } else {
            i = ~i;

            // A DELETED slot sitting right at the insertion point is reused in place, with no
            // shifting and no size change.
            if (i < mSize && mValues[i] == DELETED) {
                mKeys[i] = key;
                mValues[i] = value;
                return;
            }

            if (mGarbage && mSize >= mKeys.length) {
                gc();

                // Search again because indices may have changed.
                i = ~nh.c(mKeys, mSize, key);
            }

            if (mSize >= mKeys.length) {
                // The arrays grow in steps. For example, mSize 10 gives want 88; the first
                // (1<<j)-12 that is at least 88 is 116 (j=7), so the new length is 116/8 = 14.
                int want = (mSize + 1) * 8;

                for (int j = 4; j < 32; j++)
                    if (want <= (1 << j) - 12) {
                        want = (1 << j) - 12;
                        break;
                    }

                long[] nk = new long[want / 8];
                Object[] nv = new Object[want / 8];

                System.arraycopy(mKeys, 0, nk, 0, mKeys.length);
                System.arraycopy(mValues, 0, nv, 0, mValues.length);

                mKeys = nk;
                mValues = nv;
            }

            if (mSize - i != 0) {
                System.arraycopy(mKeys, i, mKeys, i + 1, mSize - i);
                System.arraycopy(mValues, i, mValues, i + 1, mSize - i);
            }

            mKeys[i] = key;
            mValues[i] = value;
            mSize++;
        }
    }

    @Override
    public final Object clone() {
        Object clone = null;

        try {
            clone = super.clone();
            ((LongWeakSparseArray) clone).mKeys = mKeys.clone();
            ((LongWeakSparseArray) clone).mValues = mValues.clone();
        } catch (CloneNotSupportedException cnse) {
            throw new AssertionError(cnse);
        }

        return clone;
    }

    @Override
    public final String toString() {
        if (mGarbage) {
            gc();
        }

        if (mSize <= 0) {
            return "{}";
        }

        StringBuilder buffer = new StringBuilder(mSize * 28);
        buffer.append('{');

        for (int i = 0; i < mSize; i++) {
            if (i > 0) {
                buffer.append(", ");
            }

            if (mGarbage) {
                gc();
            }

            long key = (long) mKeys[i];
            buffer.append(key);
            buffer.append('=');

            if (mGarbage) {
                gc();
            }

            Object value = mValues[i];
            // A self-reference is written as text, so printing the map never recurses into itself.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }

        buffer.append('}');
        return buffer.toString();
    }
}
