/*
 * Creates partial wake locks whose tag is "WorkManager: " joined with the caller's tag, and
 * records each one with that tag in a shared weak map. logHeldWakeLocks later warns about any
 * recorded lock that is still held. Both methods lock the map, and an entry disappears once its
 * wake lock is no longer referenced anywhere else.
 */
package unnamed;

import androidx.work.Logger;

import android.content.Context;
import android.os.PowerManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * The class is used to keep track of all the active WakeLocks that we have.
 */
public class WakeLockTracker {
    public static final String TAG = Logger.tagWithPrefix("WakeLocks");
    /**
     * Weak keys let wake locks nobody references be collected without explicit removal;
     * WeakHashMap is not thread-safe, hence the synchronized blocks.
     */
    public static final WeakHashMap<PowerManager.WakeLock, String> activeWakeLocks = new WeakHashMap<>();

    public static PowerManager.WakeLock newWakeLock(Context context, final String tag) {
        PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        String wakeLockTag = StringHelper.concatStrings("WorkManager: ", tag);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockTag);
        synchronized (activeWakeLocks) {
            activeWakeLocks.put(wakeLock, wakeLockTag);
        }

        return wakeLock;
    }
    public static void logHeldWakeLocks() {
        // Copies the map under the lock and checks isHeld and logs outside it. The copy holds
        // strong keys, so no entry can vanish during iteration.
        HashMap heldWakeLocks = new HashMap();
        synchronized (activeWakeLocks) {
            heldWakeLocks.putAll(activeWakeLocks);
        }

        Iterator iterator = heldWakeLocks.keySet().iterator();
        while (iterator.hasNext()) {
            PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) iterator.next();
            if (wakeLock != null && wakeLock.isHeld()) {
                String label = (String) heldWakeLocks.get(wakeLock);
                String message = String.format("WakeLock held for %s", label);

                Logger.get().warning(TAG, message);
            }
        }
    }
}
