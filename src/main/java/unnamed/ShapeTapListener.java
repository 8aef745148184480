package unnamed;

/**
 * The shape tab's list: its load-more row asks for its page again.
 */
public class ShapeTapListener implements PaginationListener {
    public final ShapeListFragment fragment;

    public ShapeTapListener(ShapeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollPositionChanged(boolean isScrolled) {
    }

    @Override
    public void onAppendPage(int page) {
        fragment.removePageIndicator();
        fragment.loadPage(page, false);
    }
}
