/*
 * Holds view ids as static int constants, each set once when the class loads from the R.id field
 * of the same name. R is not imported, so it is the R of this package. Renaming or removing an id
 * in the resources stops this class from compiling, which shows where the copy is used.
 */
package unnamed;

/**
 * Mirrors the R.id values under the same names, so code can reach them through this class. Each
 * field copies the matching R.id field.
 */
public final class ViewIds3 {
    /**
     * Names keep R.id's spelling exactly, case and underscores included, so a search for an id
     * finds both the resource and its copy here.
     */
    public static final int adView_F = R.id.adView_F;
    public static final int bannerAdView = R.id.bannerAdView;
    public static final int btnAddCustomFont = R.id.btnAddCustomFont;
    public static final int btnCancel = R.id.btnCancel;
    public static final int btnGrantPermission = R.id.btnGrantPermission;
    public static final int btnLayAddCustomFont = R.id.btnLayAddCustomFont;
    public static final int btnTutorialVideo = R.id.btnTutorialVideo;
    public static final int emptyView = R.id.emptyView;
    public static final int errorProgressBar = R.id.errorProgressBar;
    public static final int errorView = R.id.errorView;
    public static final int imgScale = R.id.imgScale;
    public static final int labelError = R.id.labelError;
    public static final int layoutFHostFragment = R.id.layoutFHostFragment;
    public static final int listAllFont = R.id.listAllFont;
    public static final int listDownloadFont = R.id.listDownloadFont;
    public static final int menu_add_new = R.id.menu_add_new;
    public static final int menu_save = R.id.menu_save;
    public static final int proLabel = R.id.proLabel;
    public static final int progressBar = R.id.progressBar;
    public static final int rootView = R.id.rootView;
    public static final int swipeRefresh = R.id.swipeRefresh;
    public static final int tabLayout = R.id.tabLayout;
    public static final int toolBarTitle = R.id.toolBarTitle;
    public static final int toolbar = R.id.toolbar;
    public static final int txtAppTitle = R.id.txtAppTitle;
    public static final int txtProgress = R.id.txtProgress;
    public static final int viewPager = R.id.viewPager;
    public static final int webview = R.id.webview;
}
