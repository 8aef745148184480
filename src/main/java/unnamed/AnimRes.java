package unnamed;

/**
 * Mirrors the R.anim values under the same names, so code can reach them through this class. Each
 * field copies the matching R.anim field.
 */
public final class AnimRes {
    public static final int shake = R.anim.shake;
}
