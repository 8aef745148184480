package unnamed;

/**
 * Mirrors the R.string values under the same names, so code can reach them through this class. Each
 * field copies the matching R.string field.
 */
public final class StringIds {
    public static final int app_name = R.string.app_name;
    public static final int loading_ad = R.string.loading_ad;
    public static final int ob_cs_banner_ad = R.string.ob_cs_banner_ad;
    public static final int ob_cs_err_error_list = R.string.ob_cs_err_error_list;
    public static final int ob_cs_err_no_img_found = R.string.ob_cs_err_no_img_found;
    public static final int ob_cs_err_no_internet = R.string.ob_cs_err_no_internet;
    public static final int ob_cs_interstitial_ad = R.string.ob_cs_interstitial_ad;
    public static final int please_wait = R.string.please_wait;
}
