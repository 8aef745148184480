package unnamed;

/**
 * The collection views of an ArraySet: each element is both key and value.
 */
public class SetCollections<E> extends CollectionViews<E, E> {
    public final ArraySet<E> set;

    public SetCollections(ArraySet<E> set) {
        this.set = set;
    }

    @Override
    public int colGetSize() {
        return set.size();
    }

    @Override
    public Object colGetEntry(int index, int offset) {
        return set.array[index];
    }

    @Override
    public void colRemoveAt(int index) {
        set.removeAt(index);
    }
}
