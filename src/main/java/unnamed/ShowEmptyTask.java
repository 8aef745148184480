package unnamed;

/**
 * Posted when a page of the shape tab ends while more are left: adds the load-more row (image id
 * -11) at the end of the list, unless one is there already.
 */
public class ShowEmptyTask implements Runnable {
    public final ShapeListFragment fragment;

    public ShowEmptyTask(ShapeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.imageList == null || fragment.adapter == null || fragment.imageList.isEmpty()) {
            return;
        }
        SearchResultPage.ImageItem last = fragment.imageList.get(fragment.imageList.size() - 1);
        if (last != null && last.getImgId() != null && last.getImgId().intValue() == -11) {
            return;
        }
        fragment.imageList.add(new SearchResultPage.ImageItem(-11));
        fragment.adapter.notifyItemInserted(fragment.imageList.size() - 1);
    }
}
