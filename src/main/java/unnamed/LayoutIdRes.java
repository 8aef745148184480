package unnamed;

/**
 * Mirrors the R.layout values under the same names, so code can reach them through this class. Each
 * field copies the matching R.layout field.
 */
public final class LayoutIdRes {
    public static final int ob_ads_fragment_apps = R.layout.ob_ads_fragment_apps;
}
