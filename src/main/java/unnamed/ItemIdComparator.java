/*
 * Orders StickerInfo objects by comparing their ids, for example when sorting a sticker list. The
 * owner passed to the constructor is not kept.
 */
package unnamed;

import java.util.Comparator;

public class ItemIdComparator implements Comparator<Object> {

    public ItemIdComparator(StickerListOwner owner) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments must be StickerInfo with a non-null id, or the cast or compareTo throws.
        StickerInfo s1 = (StickerInfo) o1;
        StickerInfo s2 = (StickerInfo) o2;
        return s1.getId().compareTo(s2.getId());
    }
}
