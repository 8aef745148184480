package unnamed;

/**
 * A map kept as a doubly linked list of entries in insertion order; put never replaces an
 * existing value.
 */
public class IterableEntryMap<K, V> {
    public Entry<K, V> start;
    public Entry<K, V> end;
    public int size = 0;

    public Entry<K, V> getEntry(K key) {
        Entry<K, V> current = start;
        while (current != null) {
            if (current.key.equals(key)) {
                break;
            }
            current = current.next;
        }
        return current;
    }

    /** Adds the pair unless the key is present; returns the value already there, or null. */
    public V put(K key, V value) {
        Entry<K, V> entry = getEntry(key);
        if (entry != null) {
            return entry.value;
        }
        putEntry(key, value);
        return null;
    }

    public Entry<K, V> putEntry(K key, V value) {
        Entry<K, V> newEntry = new Entry<>(key, value);
        size++;
        if (end == null) {
            start = newEntry;
            end = start;
            return newEntry;
        }
        end.next = newEntry;
        newEntry.previous = end;
        end = newEntry;
        return newEntry;
    }

    /** Removes the key; returns its value, or null when it was absent. */
    public V remove(K key) {
        Entry<K, V> toRemove = getEntry(key);
        if (toRemove == null) {
            return null;
        }
        size--;
        if (toRemove.previous != null) {
            toRemove.previous.next = toRemove.next;
        } else {
            start = toRemove.next;
        }
        if (toRemove.next != null) {
            toRemove.next.previous = toRemove.previous;
        } else {
            end = toRemove.previous;
        }
        toRemove.next = null;
        toRemove.previous = null;
        return toRemove.value;
    }

    public static class Entry<K, V> {
        public final K key;
        public final V value;
        public Entry<K, V> next;
        public Entry<K, V> previous;

        public Entry(K key, V value) {
            this.key = key;
            this.value = value;
        }
    }
}
