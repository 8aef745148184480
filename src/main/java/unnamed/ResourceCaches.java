/*
 * Holds three object pools of capacity 256, two for LinearRow and one for CacheSlot, plus a
 * 32-entry CacheSlot array.
 */
package unnamed;

import androidx.core.util.Pools;

public class ResourceCaches {
    public Pools.SimplePool<LinearRow> firstCache = new Pools.SimplePool<>(256);
    public Pools.SimplePool<LinearRow> secondCache = new Pools.SimplePool<>(256);
    public Pools.SimplePool<CacheSlot> thirdCache = new Pools.SimplePool<>(256);
    public CacheSlot[] slots = new CacheSlot[32];
}
