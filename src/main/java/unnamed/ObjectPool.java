package unnamed;

import com.bumptech.glide.util.Util;

import java.util.Queue;

/**
 * Keeps up to 20 spare key objects for reuse.
 */
public class ObjectPool<T extends Poolable> {
    public static final int MAX_SIZE = 20;

    public final Queue<T> queue = Util.createQueue(MAX_SIZE);

    public void offer(T key) {
        if (queue.size() < MAX_SIZE) {
            queue.offer(key);
        }
    }
}
