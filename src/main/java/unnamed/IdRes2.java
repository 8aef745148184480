package unnamed;

/**
 * Mirrors the R.id values under the same names, so code can reach them through this class. Each
 * field copies the matching R.id field.
 */
public final class IdRes2 {
    public static final int FreeOrPaid = R.id.FreeOrPaid;
    public static final int icNewAppItem = R.id.icNewAppItem;
    public static final int imgLoadProgress = R.id.imgLoadProgress;
    public static final int rightBorder = R.id.rightBorder;
    public static final int txtNewAppName = R.id.txtNewAppName;
    public static final int txtNewAppRate = R.id.txtNewAppRate;
}
