package unnamed;

/**
 * Mirrors the R.id values under the same names, so code can reach them through this class. Each
 * field copies the matching R.id field.
 */
public final class IdRes {
    public static final int emptyView = R.id.emptyView;
    public static final int errorProgressBar = R.id.errorProgressBar;
    public static final int errorView = R.id.errorView;
    public static final int labelError = R.id.labelError;
    public static final int layoutFHostFront = R.id.layoutFHostFront;
    public static final int listFirstFiveItemFeatured = R.id.listFirstFiveItemFeatured;
    public static final int listItemLayer = R.id.listItemLayer;
    public static final int listOtherItemFeatured = R.id.listOtherItemFeatured;
    public static final int message = R.id.message;
    public static final int pagerAdvertise = R.id.pagerAdvertise;
    public static final int sliderView = R.id.sliderView;
    public static final int swipeRefresh = R.id.swipeRefresh;
}
