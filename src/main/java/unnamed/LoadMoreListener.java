package unnamed;

/**
 * Asked by a shape list's adapter for the next page when the list nears its end.
 */
public interface LoadMoreListener {
    void onLoadMore(int page, Boolean isLoadMore);
}
