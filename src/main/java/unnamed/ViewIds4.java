/*
 * Holds a second set of view ids as static int constants, each copied from the R.id field of the
 * same name when the class loads; R is this package's own, since none is imported. Several names
 * also appear in ViewIds3 (bannerAdView, btnCancel, emptyView, errorView, progressBar,
 * swipeRefresh, tabLayout and others), and because both copy the same R.id field they hold equal
 * values.
 */
package unnamed;

/**
 * Mirrors the R.id values under the same names, so code can reach them through this class. Each
 * field copies the matching R.id field.
 */
public final class ViewIds4 {
    public static final int ImageShape = R.id.ImageShape;
    public static final int ImageSrc = R.id.ImageSrc;
    public static final int backImage = R.id.backImage;
    public static final int bannerAdView = R.id.bannerAdView;
    public static final int btnAdjustment = R.id.btnAdjustment;
    public static final int btnBackground = R.id.btnBackground;
    public static final int btnBottomTop = R.id.btnBottomTop;
    public static final int btnCancel = R.id.btnCancel;
    public static final int btnLoadMore = R.id.btnLoadMore;
    public static final int btnShape = R.id.btnShape;
    public static final int color_picker_view = R.id.color_picker_view;
    public static final int emptyView = R.id.emptyView;
    public static final int errorProgressBar = R.id.errorProgressBar;
    public static final int errorView = R.id.errorView;
    public static final int frm_mask_animated = R.id.frm_mask_animated;
    public static final int horiShapeListView = R.id.horiShapeListView;
    public static final int imgShape = R.id.imgShape;
    public static final int labelError = R.id.labelError;
    public static final int layColor = R.id.layColor;
    public static final int layoutFHostFront = R.id.layoutFHostFront;
    public static final int loadFragment = R.id.loadFragment;
    public static final int loadMore = R.id.loadMore;
    public static final int loadingIndicator = R.id.loadingIndicator;
    public static final int mainView = R.id.mainView;
    public static final int proTag = R.id.proTag;
    public static final int progressBar = R.id.progressBar;
    public static final int sample1 = R.id.sample1;
    public static final int save = R.id.save;
    public static final int shapeListView = R.id.shapeListView;
    public static final int swipeRefresh = R.id.swipeRefresh;
    public static final int tabLayout = R.id.tabLayout;
    public static final int transShape = R.id.transShape;
    public static final int txtAppTitle = R.id.txtAppTitle;
    /**
     * viewpager here and viewPager in ViewIds3 differ in case, so they are two separate R.id
     * fields and two different ids.
     */
    public static final int viewpager = R.id.viewpager;
}
