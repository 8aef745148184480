package unnamed;

/**
 * Told by a shape list's adapter whether the list is scrolled past its first screen, and when the
 * load-more row is tapped to fetch a page again.
 */
public interface PaginationListener {
    void onScrollPositionChanged(boolean isScrolled);

    void onAppendPage(int page);
}
