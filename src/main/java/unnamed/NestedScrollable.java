/*
 * Lets callers query, toggle and stop an implementer's nested scrolling.
 */
package unnamed;

public interface NestedScrollable {
    boolean isNestedScrollingEnabled();

    void setNestedScrollingEnabled(boolean enabled);

    void stopNestedScroll();
}
