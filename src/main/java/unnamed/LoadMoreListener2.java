package unnamed;

/**
 * Asked by a list adapter for the page after the given one when the user nears the list's end.
 */
public interface LoadMoreListener2 {
    void onLoadMore(int page, Boolean hasMore);
}
