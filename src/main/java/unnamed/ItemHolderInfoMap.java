/*
 * Per-ViewHolder animation records kept in an ArrayMap, with records drawn from a pool of up to
 * 20. setPreInfo, setPostInfo and markPreLayout each create a record on first use and OR in their
 * flag. popFromLayoutStep hands stored info back once by clearing its flag, and recycles the
 * record when neither PRE nor POST remains. removeViewHolder drops a holder outright and also
 * marks its slot in the changed-children array as deleted. Recycled records are cleared first, so
 * a reused one carries no old flags or info.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps pre-layout and post-layout item information for each ViewHolder, used by item animations.
 */
public class ItemHolderInfoMap {

    public final LongSparseArray<RecyclerView.ViewHolder> changedChildren = new LongSparseArray<>();

    public final ArrayMap<RecyclerView.ViewHolder, ItemHolderInfo> infoMap = new ArrayMap<>();

    public void markPreLayout(RecyclerView.ViewHolder viewHolder) {
        ItemHolderInfo preInfo = infoMap.getOrDefault(viewHolder, null);
        if (preInfo == null) {
            preInfo = ItemHolderInfo.obtain();
            infoMap.put(viewHolder, preInfo);
        }
        // The bit is ORed in without touching PRE or POST, so one record can gather all three
        // flags.
        preInfo.flags |= ItemHolderInfo.FLAG_PRE_LAYOUT;
    }

    public void setPostInfo(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        ItemHolderInfo preInfo = infoMap.getOrDefault(viewHolder, null);
        if (preInfo == null) {
            preInfo = ItemHolderInfo.obtain();
            infoMap.put(viewHolder, preInfo);
        }
        preInfo.postInfo = info;
        preInfo.flags |= ItemHolderInfo.FLAG_POST;
    }

    public void setPreInfo(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        ItemHolderInfo preInfo = infoMap.getOrDefault(viewHolder, null);
        if (preInfo == null) {
            preInfo = ItemHolderInfo.obtain();
            infoMap.put(viewHolder, preInfo);
        }
        preInfo.preInfo = info;
        preInfo.flags |= ItemHolderInfo.FLAG_PRE;
    }

    public boolean isPreLayout(RecyclerView.ViewHolder viewHolder) {
        ItemHolderInfo preInfo = infoMap.getOrDefault(viewHolder, null);
        // Untracked holders report false.
        return preInfo != null && (preInfo.flags & ItemHolderInfo.FLAG_PRE_LAYOUT) != 0;
    }

    /**
     * Clears the given flag (pre or post) for a ViewHolder and returns the matching info.
     *
     * @param vh   The ViewHolder whose information is needed
     * @param flag {@link ItemHolderInfo#FLAG_PRE} or {@link ItemHolderInfo#FLAG_POST}
     * @return The recorded info, or <code>null</code> if none was recorded for the flag.
     */
    public final RecyclerView.ItemAnimator.ItemHolderInfo popFromLayoutStep(RecyclerView.ViewHolder vh, int flag) {
        final int index = infoMap.indexOfKey(vh);
        if (index < 0) {
            return null;
        }
        final ItemHolderInfo record = infoMap.valueAt(index);
        // A flag that is not set yields null even when the record holds other info; e.g. flags 4|1
        // popped with POST (8) gives null.
        if (record != null && (record.flags & flag) != 0) {
            // The flag is cleared before reading, so a second pop for the same flag returns null.
            record.flags &= ~flag;
            final RecyclerView.ItemAnimator.ItemHolderInfo info;
            if (flag == ItemHolderInfo.FLAG_PRE) {
                info = record.preInfo;
            } else if (flag == ItemHolderInfo.FLAG_POST) {
                info = record.postInfo;
            } else {
                // Reached for a flag such as FLAG_PRE_LAYOUT that is set on the record, in which
                // case that bit has already been cleared before the throw.
                throw new IllegalArgumentException("Must provide flag PRE or POST");
            }
            // if not pre/post anymore, remove the info
            if ((record.flags & (ItemHolderInfo.FLAG_PRE | ItemHolderInfo.FLAG_POST)) == 0) {
                // The info was read above, before recycle nulls the record's fields.
                infoMap.removeAt(index);
                ItemHolderInfo.recycle(record);
            }
            return info;
        }
        return null;
    }

    public void clearPreLayoutFlag(RecyclerView.ViewHolder vh) {
        ItemHolderInfo itemHolderInfo = infoMap.getOrDefault(vh, null);
        // No record is created just to clear a flag.
        if (itemHolderInfo == null) {
            return;
        }
        itemHolderInfo.flags &= ~ItemHolderInfo.FLAG_PRE_LAYOUT;
    }

    public interface ItemInfoCallback {
    }

    /**
     * Removes the ViewHolder from all bookkeeping, including change recording.
     *
     * @param viewHolder The ViewHolder which we should stop tracking
     */
    public void removeViewHolder(RecyclerView.ViewHolder viewHolder) {
        // Scans from the end and stops at the first match, so only one slot holding this holder is
        // marked.
        for (int i = changedChildren.size() - 1; i >= 0; i--) {
            if (viewHolder == changedChildren.valueAt(i)) {
                // Marks the slot in place through the array's values and sets its garbage flag
                // instead of shifting entries; a slot already DELETED is left as it is.
                final Object[] values = changedChildren.mValues;
                if (values[i] != LongSparseArray.DELETED) {
                    values[i] = LongSparseArray.DELETED;
                    changedChildren.mGarbage = true;
                }
                break;
            }
        }
        // The record goes back to the pool only if one existed.
        ItemHolderInfo value = infoMap.remove(viewHolder);
        if (value != null) {
            ItemHolderInfo.recycle(value);
        }
    }

    /**
     * Pooled record of one holder's flag bits and its pre- and post-layout info.
     */
    public static class ItemHolderInfo {

        /**
         * Flags of the record: FLAG_PRE_LAYOUT, FLAG_PRE and FLAG_POST.
         */
        public int flags;

        public RecyclerView.ItemAnimator.ItemHolderInfo preInfo;

        public RecyclerView.ItemAnimator.ItemHolderInfo postInfo;
        /**
         * Distinct bits 4, 8 and 1 let all three flags share one int.
         */
        static final int FLAG_PRE = 4;
        static final int FLAG_POST = 8;
        static final int FLAG_PRE_LAYOUT = 1;

        /**
         * Holds at most 20 released records; a release to a full pool is dropped.
         */
        public static Pools.Pool<ItemHolderInfo> sPool =
                new Pools.SimplePool<>(20);

        public static ItemHolderInfo obtain() {
            // acquire returns null when the pool is empty, so a fresh record is made.
            ItemHolderInfo itemHolderInfo = sPool.acquire();
            return itemHolderInfo != null ? itemHolderInfo : new ItemHolderInfo();
        }

        public static void recycle(ItemHolderInfo itemHolderInfo) {
            // Reset before release so the next obtain starts empty.
            itemHolderInfo.flags = 0;
            itemHolderInfo.preInfo = null;
            itemHolderInfo.postInfo = null;
            sPool.release(itemHolderInfo);
        }
    }
}
