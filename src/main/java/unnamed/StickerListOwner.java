package unnamed;

/**
 * The owner of a sticker list that an ItemIdComparator is made for; the comparator does not use it.
 */
public interface StickerListOwner {
}
