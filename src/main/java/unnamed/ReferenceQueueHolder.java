package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Weakly held entries by key; once an entry's value has been collected, ReferenceCleaner takes
 * it off the queue and cleanupReference drops it.
 */
public class ReferenceQueueHolder {
    public final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();

    public final Map<Object, WeakEntry> activeEntries = new HashMap<>();

    public synchronized void cleanupReference(WeakEntry entry) {
        if (activeEntries.get(entry.key) == entry) {
            activeEntries.remove(entry.key);
        }
    }

    public static final class WeakEntry extends WeakReference<Object> {
        public final Object key;

        public WeakEntry(Object key, Object value, ReferenceQueue<Object> queue) {
            super(value, queue);
            this.key = key;
        }
    }
}
