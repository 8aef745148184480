package testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Waits for the app's background work (Volley, downloads, syncs) in tests: runs the main looper
 * until a condition holds. Each turn advances the looper's clock by step, or, with a zero step,
 * runs only what is already due.
 */
public final class Wait {

    private Wait() {
    }

    /** True once the condition holds; false when millis of real time have passed first. */
    public static boolean within(long millis, Duration step, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            if (step.isZero()) {
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(step);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return true;
    }

    /** Fails with message unless the condition holds within millis. */
    public static void until(String message, long millis, Duration step, BooleanSupplier condition) {
        assertTrue(message, within(millis, step, condition));
    }
}
