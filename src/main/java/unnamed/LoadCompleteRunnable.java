package unnamed;

import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;

/**
 * Posted when a page ends while more are left: adds the load-more row (image id -11) at the end of
 * ObCShapeListActivity's grid, unless one is there already.
 */
public class LoadCompleteRunnable implements Runnable {
    public ObCShapeListActivity activity;

    public LoadCompleteRunnable(ObCShapeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.items == null || activity.adapter == null || activity.items.isEmpty()) {
            return;
        }
        SearchResultPage.ImageItem last = activity.items.get(activity.items.size() - 1);
        if (last != null && last.getImgId() != null && last.getImgId().intValue() == -11) {
            return;
        }
        activity.items.add(new SearchResultPage.ImageItem(-11));
        activity.adapter.notifyItemInserted(activity.items.size() - 1);
    }
}
