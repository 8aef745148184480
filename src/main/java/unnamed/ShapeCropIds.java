package unnamed;

/**
 * Mirrors the R.id values under the same names, so code can reach them through this class. Each
 * field copies the matching R.id field.
 */
public final class ShapeCropIds {
    public static final int btnCancel = R.id.btnCancel;
    public static final int btnZoomIn = R.id.btnZoomIn;
    public static final int btnZoomOut = R.id.btnZoomOut;
    public static final int sbControl = R.id.sbControl;
}
