package unnamed;

/**
 * Mirrors the R.layout values under the same names, so code can reach them through this class. Each
 * field copies the matching R.layout field.
 */
public final class LayoutRes {
    public static final int abc_tooltip = R.layout.abc_tooltip;
}
