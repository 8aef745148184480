package unnamed;

/**
 * Mirrors the R.id values under the same names, so code can reach them through this class. Each
 * field copies the matching R.id field.
 */
public final class RateUsIds {
    public static final int dialog_confirm_rating_buttons = R.id.dialog_confirm_rating_buttons;
    public static final int dialog_confirm_rating_no = R.id.dialog_confirm_rating_no;
    public static final int dialog_confirm_rating_yes = R.id.dialog_confirm_rating_yes;
    public static final int dialog_rating_btn_feedback = R.id.dialog_rating_btn_feedback;
    public static final int dialog_rating_btn_rate = R.id.dialog_rating_btn_rate;
    public static final int dialog_rating_close = R.id.dialog_rating_close;
    public static final int dialog_rating_feedback = R.id.dialog_rating_feedback;
    public static final int dialog_rating_icon = R.id.dialog_rating_icon;
    public static final int dialog_rating_sub_title = R.id.dialog_rating_sub_title;
    public static final int dialog_rating_title = R.id.dialog_rating_title;
    public static final int viewKonfetti = R.id.viewKonfetti;
}
