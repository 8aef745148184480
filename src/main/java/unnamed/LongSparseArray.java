package unnamed;

/**
 * Maps long keys to Objects. Keys are kept sorted in a primitive array and
 * looked up with a binary search; removed entries are marked and compacted lazily.
 */
public class LongSparseArray<E> implements Cloneable {
    /**
     * Sentinel that marks a removed slot. mGarbage is true while such slots may still be waiting
     * for gc.
     */
    public static final Object DELETED = new Object();
    public boolean mGarbage = false;

    /**
     * Creates a new SparseArray containing no mappings.
     */
    public LongSparseArray() {
        int initialCapacity = ArrayUtils.idealLongArraySize(10);

        mKeys = new long[initialCapacity];
        mValues = new Object[initialCapacity];
    }

    /**
     * Composes a string by iterating over the mappings. If this map contains
     * itself as a value, the string "(this Map)" appears in its place.
     */
    @Override
    public String toString() {
        if (size() <= 0) {
            return "{}";
        }

        StringBuilder buffer = new StringBuilder(mSize * 28);
        buffer.append('{');

        for (int i=0; i<mSize; i++) {
            if (i > 0) {
                buffer.append(", ");
            }

            if (mGarbage) {
                gc();
            }

            long key = mKeys[i];

            buffer.append(key);

            buffer.append('=');

            Object value = valueAt(i);
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }

    /**
     * Puts a key/value pair into the array, optimizing for the case where
     * the key is greater than all existing keys in the array.
     */
    public void append(long key, E value) {
        // A key at or below the last key goes through put. This keeps the keys ascending and
        // replaces an existing key instead of duplicating it.
        if (mSize != 0 && key <= mKeys[mSize - 1]) {
            put(key, value);
            return;
        }

        // Compacting a full array first may free enough room to avoid growing it.
        if (mGarbage && mSize >= mKeys.length) {
            gc();
        }

        int pos = mSize;
        if (pos >= mKeys.length) {
            int n = ArrayUtils.idealLongArraySize(pos + 1);

            long[] nkeys = new long[n];
            Object[] nvalues = new Object[n];

            System.arraycopy(mKeys, 0, nkeys, 0, mKeys.length);
            System.arraycopy(mValues, 0, nvalues, 0, mValues.length);

            mKeys = nkeys;
            mValues = nvalues;
        }

        mKeys[pos] = key;
        mValues[pos] = value;
        mSize = pos + 1;
    }

    /**
     * Removes all key-value mappings from this SparseArray.
     */
    public void clear() {
        int n = mSize;
        Object[] values = mValues;

        for (int i = 0; i < n; i++) {
            values[i] = null;
        }

        mSize = 0;
        mGarbage = false;
    }

    /**
     * Creates and returns a copy of this {@code SparseArray}. The copy will
     * contain references to the same key-value pairs as the original.
     *
     * @return a copy of this {@code SparseArray}.
     */
    @SuppressWarnings("unchecked")
    @Override
    public LongSparseArray<E> clone() {
        LongSparseArray<E> clone = null;
        try {
            clone = (LongSparseArray<E>) super.clone();
            // The clone gets its own key and value arrays, but the stored values themselves are
            // shared.
            clone.mKeys = mKeys.clone();
            clone.mValues = mValues.clone();
        } catch (CloneNotSupportedException cnse) {
            throw new AssertionError(cnse);
        }

        return clone;
    }

    /**
     * Slides live entries left in order and nulls the slots they vacated. Keys past mSize keep
     * stale numbers. Example: values [a, DELETED, b] with size 3 become [a, b] with size 2.
     */
    public final void gc() {
        int n = mSize;
        int o = 0;
        long[] keys = mKeys;
        Object[] values = mValues;

        for (int i = 0; i < n; i++) {
            Object val = values[i];

            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null;
                }

                o++;
            }
        }

        mGarbage = false;
        mSize = o;
    }

    /**
     * Gets the value mapped from the specified key, or <code>null</code>
     * if no such mapping has been made.
     */
    public E get(long key) {
        return get(key, null);
    }

    /**
     * Gets the value mapped from the specified key, or the specified value
     * if no such mapping has been made.
     */
    @SuppressWarnings("unchecked")
    public E get(long key, E valueIfKeyNotFound) {
        // The search covers only the first mSize keys, so stale keys past the end are never
        // matched.
        int i = ArrayUtils.binarySearchLong(mKeys, mSize, key);

        if (i < 0 || mValues[i] == DELETED) {
            return valueIfKeyNotFound;
        }

        return (E) mValues[i];
    }

    /**
     * Adds a mapping from the specified key to the specified value,
     * replacing the previous mapping from the specified key if there
     * was one.
     */
    public void put(long key, E value) {
        int i = ArrayUtils.binarySearchLong(mKeys, mSize, key);

        if (i >= 0) {
            mValues[i] = value;
        } else {
            // A miss returns the bitwise complement of the insertion point, e.g. -3 becomes 2.
            i = ~i;

            // A deleted slot at the insertion point lies between the neighbouring keys, so reusing
            // it keeps the order without shifting.
            if (i < mSize && mValues[i] == DELETED) {
                mKeys[i] = key;
                mValues[i] = value;
                return;
            }

            if (mGarbage && mSize >= mKeys.length) {
                gc();

                // Search again because indices may have changed.
                i = ~ArrayUtils.binarySearchLong(mKeys, mSize, key);
            }

            if (mSize >= mKeys.length) {
                int n = ArrayUtils.idealLongArraySize(mSize + 1);

                long[] nkeys = new long[n];
                Object[] nvalues = new Object[n];

                System.arraycopy(mKeys, 0, nkeys, 0, mKeys.length);
                System.arraycopy(mValues, 0, nvalues, 0, mValues.length);

                mKeys = nkeys;
                mValues = nvalues;
            }

            // Shifts the tail right by one to open slot i.
            if (mSize - i != 0) {
                System.arraycopy(mKeys, i, mKeys, i + 1, mSize - i);
                System.arraycopy(mValues, i, mValues, i + 1, mSize - i);
            }

            mKeys[i] = key;
            mValues[i] = value;
            mSize++;
        }
    }

    /**
     * Returns the number of key-value mappings that this SparseArray
     * currently stores.
     */
    public int size() {
        // size and valueAt compact first, so counts and indexes cover only live entries.
        if (mGarbage) {
            gc();
        }

        return mSize;
    }

    /**
     * Returns the value from the <code>index</code>th key-value mapping that this
     * SparseArray stores.
     */
    @SuppressWarnings("unchecked")
    public E valueAt(int index) {
        if (mGarbage) {
            gc();
        }

        return (E) mValues[index];
    }

    /**
     * Only the first mSize entries count. Their keys are ascending, and binary search depends on
     * that order.
     */
    public long[] mKeys;
    public Object[] mValues;
    public int mSize;
}
