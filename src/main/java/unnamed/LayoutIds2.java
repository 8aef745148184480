package unnamed;

/**
 * Mirrors the R.layout values under the same names, so code can reach them through this class. Each
 * field copies the matching R.layout field.
 */
public final class LayoutIds2 {
    public static final int ob_cs_activity_main = R.layout.ob_cs_activity_main;
    public static final int ob_cs_activity_shape_list = R.layout.ob_cs_activity_shape_list;
    public static final int ob_cs_coll_card_color_picker = R.layout.ob_cs_coll_card_color_picker;
    public static final int ob_cs_fragment_shape = R.layout.ob_cs_fragment_shape;
    public static final int ob_cs_fragment_trans_color = R.layout.ob_cs_fragment_trans_color;
    public static final int ob_cs_hori_shape_item = R.layout.ob_cs_hori_shape_item;
    public static final int ob_cs_pattern_item = R.layout.ob_cs_pattern_item;
    public static final int ob_cs_sub_fragment_new = R.layout.ob_cs_sub_fragment_new;
    public static final int ob_cs_view_loading_item = R.layout.ob_cs_view_loading_item;
    public static final int ob_cs_view_refresh_item = R.layout.ob_cs_view_refresh_item;
}
