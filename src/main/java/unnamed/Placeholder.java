/*
 * Singleton whose only behavior is returning a fixed string from toString.
 */
package unnamed;

public final class Placeholder {
    public static final Placeholder INSTANCE = new Placeholder();

    public String toString() {
        return "hq0";
    }
}
