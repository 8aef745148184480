/*
 * Pools bitmaps by width, height and config. put and get both turn those three values into a
 * BitmapKey from KeyPool, then store into or look up groupedMap, so a stored bitmap answers any
 * request with the same three values. getDirty takes an entry from the map's end. Keys compare by
 * value, so a freshly filled key finds an entry stored under a different key object.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.util.Util;

public class AttributeStrategy implements BitmapPool2 {
  public final KeyPool keyPool = new KeyPool();
  public final LruCache<BitmapKey, Bitmap> groupedMap = new LruCache<>();

  /**
   * The text is the five pieces handed to newBuilderFive followed by the config, so a bitmap and a
   * request with equal attributes give the same string.
   */
  public static String toKeyString(int width, int height, Bitmap.Config config) {
    StringBuilder builder = StringHelper.newBuilderFive("[", width, "x", height, "], ");
    builder.append(config);
    return builder.toString();
  }

  public AttributeStrategy() {

  }

  @Override
  public void put(Bitmap bitmap) {
    BitmapKey key = keyPool
            .get(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

    groupedMap.put(key, bitmap);
  }

  @Override
  public Bitmap get(int width, int height, Bitmap.Config config) {
    BitmapKey key = keyPool.get(width, height, config);

    return groupedMap.get(key);
  }

  @Override
  public Bitmap getDirty() {
    return groupedMap.removeLast();
  }

  @Override
  public String createKey(int width, int height, Bitmap.Config bitmapConfig) {
    return toKeyString(width, height, bitmapConfig);
  }

  @Override
  public int getSizeInBytes(Bitmap bitmap) {
    return Util.getBitmapByteSize(bitmap);
  }

  @Override
  public String getBitmapKey(Bitmap bitmap) {
    return toKeyString(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
  }

  @Override
  public String toString() {
    StringBuilder builder = StringHelper.newBuilderOne("AttributeStrategy:\n  ");
    builder.append(groupedMap);
    return builder.toString();
  }

  public static class KeyPool extends ObjectPool<BitmapKey> {
    public KeyPool() {
    }

    public BitmapKey get(int width, int height, Bitmap.Config config) {
      // Reuse a pooled key when one is available
      Poolable poolable = queue.poll();
      // poll gives null when the queue is empty, and then a new key bound to this pool is made;
      // queued entries are cast, so only BitmapKeys may be offered to this pool.
      BitmapKey key = (BitmapKey) (poolable == null ? new BitmapKey(this) : poolable);

      // All three fields are overwritten, so a reused key keeps nothing from its earlier use.
      key.width = width;
      key.height = height;
      key.config = config;
      return key;
    }

  }

  /**
   * The fields are mutable and feed equals and hashCode, so they must not change while the key
   * sits in groupedMap.
   */
  public static class BitmapKey implements Poolable {
    public final KeyPool pool;
    public int width;
    public int height;
    public Bitmap.Config config;

    public BitmapKey(KeyPool pool) {
      this.pool = pool;
    }

    @Override
    public void offer() {
      pool.offer(this);
    }

    @Override
    public boolean equals(Object o) {
      boolean b = false;
      if (o instanceof BitmapKey) {
        BitmapKey other = (BitmapKey) o;
        b = width == other.width
                && height == other.height
                && config == other.config;
      }
      return b;
    }

    @Override
    public int hashCode() {
      // The result is (width*31 + height)*31 plus the config hash, with a null config counting as
      // 0; width 2, height 3 and a null config give 65*31 = 2015.
      int hash;
      int nullConfigHash = 0;
      hash = width;
      hash = hash * 31;
      hash += height;
      hash = hash
              * 31;
      return hash + (config != null ? config.hashCode() : nullConfigHash);
    }

    @Override
    public String toString() {
      return toKeyString(width, height, config);
    }
  }


}
