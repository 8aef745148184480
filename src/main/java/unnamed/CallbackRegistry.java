/*
 * Keeps one lazily created shared instance that holds DownloadTask2 objects keyed by Integer in a
 * concurrent map, plus an atomic counter.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class CallbackRegistry {

    public static CallbackRegistry instance;
    public final Map<Integer, DownloadTask2> tasks = new ConcurrentHashMap<>();
    public final AtomicInteger sequenceGenerator = new AtomicInteger();

    public static CallbackRegistry getInstance() {
        // The lock is taken only while no instance exists, and the second check stops two threads
        // from each creating one.
        if (instance == null) {
            synchronized (CallbackRegistry.class) {
                if (instance == null) {
                    instance = new CallbackRegistry();
                }
            }
        }
        return instance;
    }


}
