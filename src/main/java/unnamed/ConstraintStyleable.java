package unnamed;

/**
 * Mirrors the R.styleable values under the same names, so code can reach them through this class. Each
 * field copies the matching R.styleable field.
 */
public final class ConstraintStyleable {
    public static final int[] ConstraintLayout_Layout = R.styleable.ConstraintLayout_Layout;
    public static final int ConstraintLayout_Layout_android_elevation = R.styleable.ConstraintLayout_Layout_android_elevation;
    public static final int ConstraintLayout_Layout_android_visibility = R.styleable.ConstraintLayout_Layout_android_visibility;
}
