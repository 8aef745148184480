/*
 * Pools values by key: each key's values sit in one group, and the groups form a circular doubly
 * linked list around a sentinel, with keyToEntry finding a key's group. New groups from put join
 * the back, and removeLast searches from the back forward. Key objects the cache does not keep go
 * back through offer.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Values grouped by key, the groups kept in least recently used order: get moves a key's group to
 * the front, removeLast takes a value from the group at the back.
 */
public class LruCache<K extends Poolable, V> {
    /**
     * Sentinel with a null key: head.next is the front and head.prev the back; when the list is
     * empty, both point at head.
     */
    public final Entry<K, V> head = new Entry<>(null);
    public final Map<K, Entry<K, V>> keyToEntry = new HashMap<>();

    public void put(K key, V value) {
        Entry<K, V> entry = keyToEntry.get(key);
        if (entry == null) {
            entry = new Entry<>(key);
            makeTail(entry);
            keyToEntry.put(key, entry);
        } else {
            // The map already holds an equal key, so the caller's duplicate key goes back to its
            // pool.
            key.offer();
        }
        entry.add(value);
    }

    public V get(K key) {
        Entry<K, V> entry = keyToEntry.get(key);
        if (entry == null) {
            // An unknown key still gets a group, but it is empty, so this get returns null and a
            // later removeLast drops the group.
            entry = new Entry<>(key);
            keyToEntry.put(key, entry);
        } else {
            key.offer();
        }
        makeHead(entry);
        return entry.removeLast();
    }

    public V removeLast() {
        Entry<K, V> last = head.prev;
        while (!last.equals(head)) {
            V removed = last.removeLast();
            if (removed != null) {
                return removed;
            }
            // An empty group is dropped and its key goes back to the pool.
            removeEntry(last);
            keyToEntry.remove(last.key);
            last.key.offer();
            // removeEntry leaves last's own prev untouched, so the walk can still step toward the
            // front.
            last = last.prev;
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LruCache( ");
        Entry<K, V> current = head.next;
        boolean hadAtLeastOneItem = false;
        while (!current.equals(head)) {
            hadAtLeastOneItem = true;
            sb.append('{').append(current.key).append(':').append(current.size()).append("}, ");
            current = current.next;
        }
        if (hadAtLeastOneItem) {
            // Trims the trailing comma and space, giving for example LruCache( {a:2}, {b:1} ).
            sb.delete(sb.length() - 2, sb.length());
        }
        return sb.append(" )").toString();
    }

    public void makeHead(Entry<K, V> entry) {
        removeEntry(entry);
        entry.prev = head;
        entry.next = head.next;
        updateEntry(entry);
    }

    public void makeTail(Entry<K, V> entry) {
        removeEntry(entry);
        entry.prev = head.prev;
        entry.next = head;
        updateEntry(entry);
    }

    public static <K, V> void updateEntry(Entry<K, V> entry) {
        entry.next.prev = entry;
        entry.prev.next = entry;
    }

    public static <K, V> void removeEntry(Entry<K, V> entry) {
        entry.prev.next = entry.next;
        entry.next.prev = entry.prev;
    }

    public static class Entry<K, V> {
        public final K key;
        public List<V> values;
        public Entry<K, V> next;
        public Entry<K, V> prev;

        public Entry(K key) {
            next = prev = this;
            this.key = key;
        }

        public V removeLast() {
            final int valueSize = size();
            // Values leave a group last in, first out; a group never added to has a null list and
            // gives null.
            return valueSize > 0 ? values.remove(valueSize - 1) : null;
        }

        public int size() {
            return values != null ? values.size() : 0;
        }

        public void add(V value) {
            if (values == null) {
                values = new ArrayList<>();
            }
            values.add(value);
        }
    }
}
