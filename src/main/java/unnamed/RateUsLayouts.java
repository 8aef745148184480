package unnamed;

/**
 * Mirrors the R.layout values under the same names, so code can reach them through this class. Each
 * field copies the matching R.layout field.
 */
public final class RateUsLayouts {
    public static final int ob_rate_us_dialog = R.layout.ob_rate_us_dialog;
}
