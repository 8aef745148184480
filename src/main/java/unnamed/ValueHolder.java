/*
 * Typed holder of one value that can be read or cleared. Factories build holders and report their
 * type.
 */
package unnamed;

public interface ValueHolder<T> {
    T get();

    void clear();

    public interface Factory<T> {
        ValueHolder<T> create(T value);

        Class<T> getType();
    }
}
