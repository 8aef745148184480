/*
 * Wraps a Glide LruBitmapPool in a lazily created, process-wide singleton so callers can borrow a
 * bitmap by width, height and config and later hand it back for reuse.
 */
package unnamed;

import android.graphics.Bitmap;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;

public class BitmapPool {
    public static BitmapPool instance;

    public com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool;

    public BitmapPool(int size) {
        pool = new LruBitmapPool(size);
    }

    public static Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        return BitmapPool.getInstance().pool.get(width, height, config);
    }

    public static BitmapPool getInstance() {
        // The first call to any static method creates the pool, sized at 6291456 bytes (6 × 1024 ×
        // 1024, i.e. 6 MiB).
        if (null == instance) instance = new BitmapPool(6291456);
        return instance;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        BitmapPool.getInstance().pool.put(bitmap);
    }


}
