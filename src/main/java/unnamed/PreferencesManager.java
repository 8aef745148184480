package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The app's preferences, one process-wide instance. init must run first (the Application does it),
 * since preferences and editor are set only there. Callers may also read preferences and write
 * through editor directly; the keys below are the ones they use.
 */
public class PreferencesManager {

    public static PreferencesManager instance;

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public static PreferencesManager getInstance() {
        if (instance == null) {
            instance = new PreferencesManager();
        }
        return instance;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences(context.getApplicationInfo().packageName + "_preferences", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Not purchased until a purchase is recorded.
     */
    public boolean isPurchasedAdFree() {
        return preferences.getBoolean("is_purchased_ad_free", false);
    }

    public void setPurchasedAdFree(boolean purchased) {
        editor.putBoolean("is_purchased_ad_free", purchased);
        editor.commit();
    }

    /**
     * The stored purchase as JSON, "" when none.
     */
    public String getPurchasedDetail() {
        return preferences.getString("purchased_detail", "");
    }

    public void setPurchasedDetail(String detail) {
        editor.putString("purchased_detail", detail);
        editor.commit();
    }

    public String getRemoveAdsPurchaseDetails() {
        return preferences.getString("remove_ads_purchase_details", "");
    }

    public String getMonthlyPriceDetails() {
        return preferences.getString("monthly_price_details", "");
    }

    public void setMonthlyPriceDetails(String details) {
        editor.putString("monthly_price_details", details);
        editor.commit();
    }

    public String getSixMonthlyPriceDetails() {
        return preferences.getString("six_monthly_price_details", "");
    }

    public void setSixMonthlyPriceDetails(String details) {
        editor.putString("six_monthly_price_details", details);
        editor.commit();
    }

    public String getTwelveMonthlyPriceDetails() {
        return preferences.getString("twelve_monthly_price_details", "");
    }

    public void setTwelveMonthlyPriceDetails(String details) {
        editor.putString("twelve_monthly_price_details", details);
        editor.commit();
    }

    public String getSessionToken() {
        return preferences.getString("session_token", "");
    }

    public void setSessionToken(String token) {
        editor.putString("session_token", token);
        editor.commit();
    }

    public void setFontTipShow(boolean shown) {
        editor.putBoolean("font_tip_show", shown);
        editor.commit();
    }

    public void setOpenNotification(boolean open) {
        editor.putBoolean("open_notification", open);
        editor.commit();
    }

    /**
     * Adds the id to the comma-separated set of items unlocked for free (by a rewarded video).
     */
    public void addStickerFreeId(Object id) {
        String ids = preferences.getString("sticker_free_ids", "");
        String item = String.valueOf(id);
        if (!("," + ids + ",").contains("," + item + ",")) {
            editor.putString("sticker_free_ids", ids.isEmpty() ? item : ids + "," + item);
            editor.commit();
        }
    }

    /**
     * 0 until the editor first opens, then 1 for a fresh install (is_first_time still set) or 2.
     */
    public int getFreshAppInstallFlag() {
        return preferences.getInt("is_fresh_app_install", 0);
    }

    public void setAppFlag(boolean flag) {
        editor.putBoolean("app_flag", flag);
        editor.commit();
    }

    /**
     * Whether the three-day reminder is on; on until set otherwise.
     */
    public boolean getThreeDayFlag() {
        return preferences.getBoolean("three_day_flag", true);
    }

    /**
     * The date the app was last used, "" when not recorded.
     */
    public String getAppUseDate() {
        return preferences.getString("app_use_date", "");
    }

    /**
     * The reminder's time of day, in "h:mm a" form.
     */
    public String getDaysReminderTime() {
        return preferences.getString("days_reminder_time", "8:30 PM");
    }

    /**
     * This install's id, made and stored on first use.
     */
    public String getUuid() {
        String uuid = preferences.getString("uuid", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            editor.putString("uuid", uuid);
            editor.commit();
        }
        return uuid;
    }
}
