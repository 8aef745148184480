package unnamed;

/**
 * A key object that can hand itself back to the pool it came from.
 */
public interface Poolable {
    void offer();
}
