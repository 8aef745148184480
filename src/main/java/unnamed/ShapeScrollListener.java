package unnamed;

import android.view.View;

import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;

/**
 * Scrolling of ObCShapeListActivity's grid: the back-to-top button shows once the first row is
 * scrolled away, and the load-more row asks for its page again.
 */
public class ShapeScrollListener implements PaginationListener {
    public ObCShapeListActivity activity;

    public ShapeScrollListener(ObCShapeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollPositionChanged(boolean isScrolled) {
        if (activity.bottomTopButton != null) {
            activity.bottomTopButton.setVisibility(isScrolled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onAppendPage(int page) {
        activity.removeLoadingIndicators();
        activity.loadStockImages(page, false);
    }
}
