package unnamed;

import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Utility class for generating unique view IDs.
 */
public class ViewIdGenerator {

    // Since API 17 (Jellybean MR1) this is solved via View.generateViewId
    public static final AtomicInteger sNextId = new AtomicInteger(1);

    /**
     * Generate a value suitable for use in setId(int)
     * This value will not collide with ID values generated at build time.
     *
     * @return a generated ID value
     */
    public static int generateId() {
        if (Build.VERSION.SDK_INT < 17) {
            // Below API 17, IDs cycle through 1..0x00FFFFFF. Build-time resource IDs have a
            // non-zero high byte, so the two ranges never meet.
            final int MAX = 0x00FFFFFF;
            for (; ; ) {
                final int id = sNextId.get();
                int next = id + 1;
                if (next > MAX) {
                    // Wraps back to 1 after MAX, so 0 is never handed out.
                    next = 1;
                }

                // CAS to avoid race condition
                if (sNextId.compareAndSet(id, next)) {
                    // Returns the value read. If another thread moved the counter first, the loop
                    // retries with the new value.
                    return id;
                }
            }
        } else {
            return View.generateViewId();
        }
    }

}
