package unnamed;

/**
 * Mirrors the R.anim values under the same names, so code can reach them through this class. Each
 * field copies the matching R.anim field.
 */
public final class AnimIds {
    public static final int ob_cs_bottom_to_top_enter_anim = R.anim.ob_cs_bottom_to_top_enter_anim;
    public static final int ob_cs_top_to_bottom_exit_anim = R.anim.ob_cs_top_to_bottom_exit_anim;
}
