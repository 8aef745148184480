package unnamed;

/**
 * Each cache is built with 256; slots starts as 32 null entries.
 */
public class ResourceCaches {
    public BoundedCache<LinearRow> firstCache = new BoundedCache<>(256);
    public BoundedCache<LinearRow> secondCache = new BoundedCache<>(256);
    public BoundedCache<CacheSlot> thirdCache = new BoundedCache<>(256);
    public CacheSlot[] slots = new CacheSlot[32];
}
