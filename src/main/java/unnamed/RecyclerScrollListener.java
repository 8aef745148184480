package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the premium card list going round: when it cannot scroll further right it starts again
 * from the first card.
 */
public class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    public final PremiumPurchaseFragment fragment;

    public RecyclerScrollListener(PremiumPurchaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dx > 0 && !recyclerView.canScrollHorizontally(1)) {
            recyclerView.scrollToPosition(0);
        }
    }
}
