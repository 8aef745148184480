package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Collection views over an array-backed map or set: a subclass says how many entries there are,
 * what is stored at an index and how to remove one.
 */
public abstract class CollectionViews<K, V> {
    public KeySet keySet;

    public abstract int colGetSize();

    public abstract Object colGetEntry(int index, int offset);

    public abstract void colRemoveAt(int index);

    /** The keys, in index order; its iterator can remove the entry it last returned. */
    public final class KeySet {
        public Iterator<K> iterator() {
            return new Iterator<K>() {
                int size = colGetSize();
                int index;
                boolean canRemove;

                @Override
                public boolean hasNext() {
                    return index < size;
                }

                @SuppressWarnings("unchecked")
                @Override
                public K next() {
                    if (!hasNext()) {
                        throw new NoSuchElementException();
                    }
                    Object entry = colGetEntry(index, 0);
                    index++;
                    canRemove = true;
                    return (K) entry;
                }

                @Override
                public void remove() {
                    if (!canRemove) {
                        throw new IllegalStateException();
                    }
                    index--;
                    size--;
                    canRemove = false;
                    colRemoveAt(index);
                }
            };
        }
    }
}
