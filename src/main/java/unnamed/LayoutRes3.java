package unnamed;

/**
 * Mirrors the R.layout values under the same names, so code can reach them through this class. Each
 * field copies the matching R.layout field.
 */
public final class LayoutRes3 {
    public static final int ob_ads_fragment_apps = R.layout.ob_ads_fragment_apps;
    public static final int ob_ads_view_marketing_card = R.layout.ob_ads_view_marketing_card;
}
