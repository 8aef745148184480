/*
 * Each static field is assigned from the same-named R.string field when the class is initialized,
 * so reading through StringIds2 yields the same id as reading R.string directly. The class holds
 * only these ids, with no state or methods.
 */
package unnamed;

/**
 * Mirrors the R.string values under the same names, so code can reach them through this class. Each
 * field copies the matching R.string field.
 */
public final class StringIds2 {
    /**
     * StringIds reads the same R.string.app_name, so both fields hold the same id.
     */
    public static final int app_name = R.string.app_name;
    /**
     * Every field from here on copies only the resource id; the words themselves live in the
     * string resources. Each field name must match its resource name exactly, or the assignment
     * will not compile.
     */
    public static final int ob_font_accept = R.string.ob_font_accept;
    public static final int ob_font_alert = R.string.ob_font_alert;
    public static final int ob_font_banner_ad = R.string.ob_font_banner_ad;
    public static final int ob_font_cancel = R.string.ob_font_cancel;
    public static final int ob_font_content_provider = R.string.ob_font_content_provider;
    public static final int ob_font_custom = R.string.ob_font_custom;
    public static final int ob_font_custom_success = R.string.ob_font_custom_success;
    public static final int ob_font_dialog_msg = R.string.ob_font_dialog_msg;
    public static final int ob_font_download = R.string.ob_font_download;
    public static final int ob_font_download_success = R.string.ob_font_download_success;
    public static final int ob_font_downloading = R.string.ob_font_downloading;
    public static final int ob_font_err_error_list = R.string.ob_font_err_error_list;
    public static final int ob_font_err_exist = R.string.ob_font_err_exist;
    public static final int ob_font_err_font_family_already_exist = R.string.ob_font_err_font_family_already_exist;
    public static final int ob_font_err_internet = R.string.ob_font_err_internet;
    /**
     * Resource names are case-sensitive, so webView keeps its capital V to match the resource.
     */
    public static final int ob_font_err_process_webView = R.string.ob_font_err_process_webView;
    public static final int ob_font_err_server = R.string.ob_font_err_server;
    public static final int ob_font_err_try_again = R.string.ob_font_err_try_again;
    public static final int ob_font_err_valid_font = R.string.ob_font_err_valid_font;
    public static final int ob_font_failed_choose_font = R.string.ob_font_failed_choose_font;
    public static final int ob_font_free = R.string.ob_font_free;
    /**
     * keybord is the resource's own spelling. Correcting it here alone would break the reference
     * to R.string.
     */
    public static final int ob_font_gboard_keybord = R.string.ob_font_gboard_keybord;
    public static final int ob_font_go_to_setting = R.string.ob_font_go_to_setting;
    public static final int ob_font_native_ad = R.string.ob_font_native_ad;
    public static final int ob_font_need_permission = R.string.ob_font_need_permission;
    public static final int ob_font_paid = R.string.ob_font_paid;
    public static final int ob_font_permission_mgs = R.string.ob_font_permission_mgs;
    public static final int ob_font_please_wait = R.string.ob_font_please_wait;
    /**
     * The same keybord spelling as the resource, kept for the same reason.
     */
    public static final int ob_font_samsung_keybord = R.string.ob_font_samsung_keybord;
    public static final int ob_font_swift_keybord = R.string.ob_font_swift_keybord;
    public static final int ob_font_title_download_fonts = R.string.ob_font_title_download_fonts;
    public static final int ob_font_tutorial_video = R.string.ob_font_tutorial_video;
    /**
     * Unlike the others, this one has no ob_font_ prefix, but it still mirrors the resource of the
     * same name.
     */
    public static final int obfontpicker_toolbar_title = R.string.obfontpicker_toolbar_title;
}
