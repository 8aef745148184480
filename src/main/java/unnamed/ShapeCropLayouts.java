package unnamed;

/**
 * Mirrors the R.layout values under the same names, so code can reach them through this class. Each
 * field copies the matching R.layout field.
 */
public final class ShapeCropLayouts {
    public static final int ob_cs_zoom_ui_control_fragment = R.layout.ob_cs_zoom_ui_control_fragment;
}
