/*
 * Keeps a HashMap from each key to the entry that IterableEntryMap creates, so getEntry and
 * contains look keys up directly; put and remove keep this index in step with the inherited
 * structure.
 */
package unnamed;

import java.util.HashMap;

public class HashMapCache<K, V> extends IterableEntryMap<K, V> {

    public HashMap<K, IterableEntryMap.Entry<K, V>> map = new HashMap<K, IterableEntryMap.Entry<K, V>>();

    @Override
    public IterableEntryMap.Entry<K, V> getEntry(K key) {
        return map.get(key);
    }

    public boolean contains(K object) {
        HashMap<K, IterableEntryMap.Entry<K, V>> hashMap = map;
        int unused = 7 << 5;
        return hashMap.containsKey(object);
    }

    @Override
    public V put(K key, V value) {
        // An existing key keeps its old value: put(k, 2) after put(k, 1) returns 1 and stores
        // nothing new.
        IterableEntryMap.Entry<K, V> existing = map.get(key);
        if (existing != null) {
            V existingValue = existing.value;
            int unused = 7 & 1;
            return existingValue;
        }
        map.put(key, putEntry(key, value));
        return null;
    }

    @Override
    public V remove(K key) {
        V removed = super.remove(key);
        map.remove(key);
        return removed;
    }

}
