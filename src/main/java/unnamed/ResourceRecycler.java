package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.bumptech.glide.load.engine.Resource;

/**
 * A class for recycling resources we no longer use.
 */
public class ResourceRecycler {


    public boolean isRecycling;

    public final Handler handler = new Handler(Looper.getMainLooper(), new RecycleCallback());

    public ResourceRecycler() {
    }

    /**
     * Recycles the resource right away, or posts it to the main thread when a recycle is already
     * running or when {@code isLoadedFromAlternateCacheKey} is set.
     */
    public void recycleResource(Resource<?> resource, boolean isLoadedFromAlternateCacheKey) {
        synchronized (this) {
            // Posting avoids recycling reentrantly
            if (isRecycling || isLoadedFromAlternateCacheKey) {
                // Message code 1 must match RecycleCallback. Posted recycles run later on the main
                // thread without touching isRecycling.
                handler.obtainMessage(1, resource).sendToTarget();
            } else {
                // The lock is reentrant, so a recycle() that calls back here sees the flag set and
                // posts instead of recursing.
                isRecycling = true;
                resource.recycle();
                isRecycling = false;
            }
        }
    }

    public static final class RecycleCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                ((Resource<?>) message.obj).recycle();
                return true;
            }
            // Other message codes are left for other handlers.
            return false;
        }
    }
}
