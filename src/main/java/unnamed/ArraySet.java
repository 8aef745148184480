/*
 * Set backed by two parallel arrays kept sorted by hash code: hashes holds each element's hashCode
 * (0 for null) and array holds the element at the same index, with size counting used slots.
 * Lookups binary-search hashes through ArrayUtils.binarySearchInt and then scan neighbouring equal
 * hashes for a match. add and removeAt shift both arrays together to keep that order. Arrays of
 * length 4 and 8 are pooled in two static free lists shared by all instances under the class lock:
 * recycleArrays pushes a released pair and allocArrays pops one.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class ArraySet<E> implements Collection<E>, Set<E> {

    /**
     * Empty sets share these zero-length arrays; add grows before writing whenever size reaches
     * the capacity, so nothing is stored in them.
     */
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Free lists for arrays of length 8 and 4: each cached Object[] keeps the next cached array in
     * slot 0 and its paired int[] in slot 1, and each list holds at most 10 entries.
     */
    public static Object[] sTwiceBaseCache;
    public static int sTwiceBaseCacheSize;
    public static Object[] sBaseCache;
    public static int sBaseCacheSize;

    public int[] hashes;
    public Object array[];
    public int size;

    public ArraySet() {
        this(0);
    }

    /**
     * Create a new empty ArraySet with the given initial capacity.
     */
    public ArraySet(int capacity) {
        if (capacity == 0) {
            hashes = EMPTY_INTS;
            array = EMPTY_OBJECTS;
        } else {
            allocArrays(capacity);
        }
        size = 0;
    }

    /**
     * Only pairs of length 4 or 8 are pooled; other lengths are left to the garbage collector.
     * Slots 2 to size-1 are cleared so a pooled array holds no elements, and the caller must stop
     * using both arrays since another set may receive them.
     */
    public static void recycleArrays(int[] hashes, Object[] array, int size) {
        if (hashes.length == 8) {
            synchronized (ArraySet.class) {
                if (sTwiceBaseCacheSize < 10) {
                    array[0] = sTwiceBaseCache;
                    array[1] = hashes;
                    for (int i = (size - 1); i >= 2; i--) {
                        array[i] = null;
                    }
                    sTwiceBaseCache = array;
                    sTwiceBaseCacheSize++;
                }
            }
        } else if (hashes.length == 4) {
            synchronized (ArraySet.class) {
                if (sBaseCacheSize < 10) {
                    array[0] = sBaseCache;
                    array[1] = hashes;
                    for (int i = (size - 1); i >= 2; i--) {
                        array[i] = null;
                    }
                    sBaseCache = array;
                    sBaseCacheSize++;
                }
            }
        }
    }

    public final void allocArrays(int size) {
        // A cached pair is popped only for exact sizes 4 and 8, and its link slots are nulled; the
        // reused hashes keep old values, which is harmless because only the first size entries are
        // read.
        if (size == 8) {
            synchronized (ArraySet.class) {
                if (sTwiceBaseCache != null) {
                    final Object[] array = sTwiceBaseCache;
                    this.array = array;
                    sTwiceBaseCache = (Object[]) array[0];
                    hashes = (int[]) array[1];
                    array[1] = array[0] = null;
                    sTwiceBaseCacheSize--;
                    return;
                }
            }
        } else if (size == 4) {
            synchronized (ArraySet.class) {
                if (sBaseCache != null) {
                    final Object[] array = sBaseCache;
                    this.array = array;
                    sBaseCache = (Object[]) array[0];
                    hashes = (int[]) array[1];
                    array[1] = array[0] = null;
                    sBaseCacheSize--;
                    return;
                }
            }
        }

        hashes = new int[size];
        array = new Object[size];
    }

    @Override
    public boolean add(E value) {
        final int index;
        final int hash;
        if (value == null) {
            index = indexOfNull();
            hash = 0;
        } else {
            hash = value.hashCode();
            index = indexOfWithHash(value, hash);
        }
        if (index >= 0) {
            return false;
        }

        // The search returns the complement of the insertion point, so this index keeps hashes
        // sorted; an element with an equal hash goes after the existing run.
        int index2 = ~index;
        if (size >= hashes.length) {
            // Capacity grows to 4, then 8, then by half: a full set of 8 grows to 12, and 12 grows
            // to 18.
            int n = 4;
            if (size >= 8) {
                n = size + (size >> 1);
            } else if (size >= 4) {
                n = 8;
            }
            final int[] ohashes = hashes;
            final Object[] oarray = array;
            allocArrays(n);
            // Old contents are copied before recycleArrays, which overwrites slots 0 and 1 of the
            // old array.
            if (hashes.length > 0) {
                System.arraycopy(ohashes, 0, hashes, 0, ohashes.length);
                System.arraycopy(oarray, 0, array, 0, oarray.length);
            }
            recycleArrays(ohashes, oarray, size);
        }

        // Shifts the tail right by one in both arrays to open the slot.
        if (index2 < size) {
            System.arraycopy(hashes, index2, hashes, index2 + 1, size - index2);
            System.arraycopy(array, index2, array, index2 + 1, size - index2);
        }

        hashes[index2] = hash;
        array[index2] = value;
        size++;
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        // Capacity is raised once to size plus the collection size so the adds below do not
        // regrow; duplicates only leave spare room.
        final int amount = collection.size();
        final int targetCapacity = size + amount;
        if (hashes.length < targetCapacity) {
            final int[] ohashes = hashes;
            final Object[] oarray = array;
            allocArrays(targetCapacity);
            if (size > 0) {
                System.arraycopy(ohashes, 0, hashes, 0, size);
                System.arraycopy(oarray, 0, array, 0, size);
            }
            recycleArrays(ohashes, oarray, size);
        }

        boolean result = false;
        for (E value : collection) {
            result |= add(value);
        }

        return result;
    }

    /**
     * Returns the element's index or, if absent, the complement of where it belongs. With hashes
     * [3, 5, 5, 9] and a hash-5 key equal to neither match, the forward scan stops at 3 and the
     * result is ~3, which is -4.
     */
    public final int indexOfWithHash(Object key, int hash) {
        final int N = size;
        if (N == 0) {
            return -1;
        }
        int index = ArrayUtils.binarySearchInt(hashes, N, hash);
        if (index < 0) {
            return index;
        }
        if (key.equals(array[index])) {
            return index;
        }
        int end = index + 1;
        while (end < N && hashes[end] == hash) {
            if (key.equals(array[end])) {
                return end;
            }
            end++;
        }
        int i = index - 1;
        while (i >= 0 && hashes[i] == hash) {
            if (key.equals(array[i])) {
                return i;
            }
            i--;
        }
        return ~end;
    }

    @Override
    public void clear() {
        if (size != 0) {
            recycleArrays(hashes, array, size);
            hashes = EMPTY_INTS;
            array = EMPTY_OBJECTS;
            size = 0;
        }
    }

    @Override
    public boolean contains(Object object) {
        return indexOf(object) >= 0;
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        for (Object value : collection) {
            if (!contains(value)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same search with hash 0, matching by identity with null; non-null elements whose hashCode is
     * 0 share that run and are skipped.
     */
    public final int indexOfNull() {
        final int N = size;
        if (N == 0) {
            return -1;
        }
        int index = ArrayUtils.binarySearchInt(hashes, N, 0);
        if (index < 0) {
            return index;
        }
        if (null == array[index]) {
            return index;
        }
        int end = index + 1;
        while (end < N && hashes[end] == 0) {
            if (null == array[end]) {
                return end;
            }
            end++;
        }
        int i = index - 1;
        while (i >= 0 && hashes[i] == 0) {
            if (null == array[i]) {
                return i;
            }
            i--;
        }
        return ~end;
    }

    /**
     * index must be below size. Removing the only element hands the arrays to the pool and returns
     * to the shared empty arrays.
     */
    public E removeAt(int index) {
        final Object old = array[index];
        if (size <= 1) {
            recycleArrays(hashes, array, size);
            hashes = EMPTY_INTS;
            array = EMPTY_OBJECTS;
            size = 0;
        } else {
            // Shrinks when more than two thirds of a capacity above 8 is unused: capacity 30 with
            // size 9 becomes 13 slots, and the element is dropped while copying around index.
            if (hashes.length > 8 && size < hashes.length / 3) {
                int n = size > 8 ? size + (size >> 1) : 8;
                final int[] ohashes = hashes;
                final Object[] oarray = array;
                allocArrays(n);
                size--;
                if (index > 0) {
                    System.arraycopy(ohashes, 0, hashes, 0, index);
                    System.arraycopy(oarray, 0, array, 0, index);
                }
                if (index < size) {
                    System.arraycopy(ohashes, index + 1, hashes, index, size - index);
                    System.arraycopy(oarray, index + 1, array, index, size - index);
                }
            } else {
                size--;
                if (index < size) {
                    System.arraycopy(hashes, index + 1, hashes, index, size - index);
                    System.arraycopy(array, index + 1, array, index, size - index);
                }
                // The vacated last slot is cleared so the set holds no reference to the removed
                // element.
                array[size] = null;
            }
        }
        return (E) old;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Any Set of the same size that contains every element is equal; exceptions from the other
        // set's contains count as not equal.
        if (object instanceof Set) {
            Set<?> set = (Set<?>) object;
            if (size != set.size()) {
                return false;
            }
            int i = 0;
            try {
                for (; i < size; i++) {
                    if (!set.contains(array[i])) {
                        return false;
                    }
                }
            } catch (NullPointerException ignored) {
                return false;
            } catch (ClassCastException ignored) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Sums the stored hashes, with null counting 0, so no element's hashCode is called again.
        final int[] hashes = this.hashes;
        int result = 0;
        final int N = size;
        for (int i = 0; i < N; i++) {
            result += hashes[i];
        }
        return result;
    }

    public int indexOf(Object key) {
        return key == null ? indexOfNull() : indexOfWithHash(key, key.hashCode());
    }

    @Override
    public boolean isEmpty() {
        return size <= 0;
    }

    @Override
    public Iterator<E> iterator() {
        // The view object and its KeySet are built on first use and reused by later calls.
        if (collections == null) {
            collections = new SetCollections(this);
        }
        CollectionViews<E, E> views = collections;
        if (views.keySet == null) {
            views.keySet = views.new KeySet();
        }
        return views.keySet.iterator();
    }

    @Override
    public boolean remove(Object object) {
        final int index = indexOf(object);
        if (index >= 0) {
            removeAt(index);
            return true;
        }
        return false;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        boolean result = false;
        for (Object value : collection) {
            result |= remove(value);
        }
        return result;
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        boolean result = false;
        // Walking backwards means removeAt's left shift never moves an unchecked element past i.
        for (int i = size - 1; i >= 0; i--) {
            if (!collection.contains(array[i])) {
                removeAt(i);
                result = true;
            }
        }
        return result;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Object[] toArray() {
        final Object[] result = new Object[size];
        System.arraycopy(array, 0, result, 0, size);
        return result;
    }

    @Override
    public <T> T[] toArray(T[] array) {
        // A too-small argument is replaced by a new array of the same component type; a larger one
        // gets null right after the last element.
        if (array.length < size) {
            @SuppressWarnings("unchecked") final T[] result = (T[]) Array.newInstance(array.getClass().getComponentType(), size);
            array = result;
        }
        System.arraycopy(this.array, 0, array, 0, size);
        if (array.length > size) {
            array[size] = null;
        }
        return array;
    }

    public CollectionViews<E, E> collections;

    @Override
    public String toString() {
        if (isEmpty()) {
            return "{}";
        }
        // 14 characters per element is only a starting capacity; the set itself prints as "(this
        // Set)" so a set that contains itself does not recurse.
        final StringBuilder buffer = new StringBuilder(size * 14);
        buffer.append('{');
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            Object value = array[i];
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Set)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }

}
