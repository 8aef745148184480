package unnamed;

/**
 * Mirrors the R.style values under the same names, so code can reach them through this class. Each
 * field copies the matching R.style field.
 */
public final class StyleRes {
    public static final int Animation_AppCompat_Tooltip = R.style.Animation_AppCompat_Tooltip;
}
