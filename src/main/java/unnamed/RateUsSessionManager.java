package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * The rating dialog's stored state: launch count, rate status (0 none, 1 rated, 2 declined), the
 * app version at rating, the last show and feedback dates. init runs once per process start from
 * the Application, counts the launch and notes its time.
 */
public class RateUsSessionManager {
    private static final String TAG = "ObRateUsSessionManager";
    private static RateUsSessionManager instance;

    public Context context;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    /**
     * This process's start, in RateUsAppUtils.dateTimeFormat.
     */
    public String launchDateTime;

    public static RateUsSessionManager getInstance() {
        if (instance == null) {
            instance = new RateUsSessionManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("obrateusdialog", Context.MODE_PRIVATE);
        editor = preferences.edit();

        int launches = preferences.getInt("obrateusdialog_number_of_app_launches", 0) + 1;
        Log.i(TAG, "NumberOfAppLaunches changed to: " + launches);
        editor.putInt("obrateusdialog_number_of_app_launches", launches);
        editor.commit();

        launchDateTime = RateUsAppUtils.getCurrentDateTime();
    }

    public int getRateStatus() {
        return preferences.getInt("obrateusdialog_rate_status", 0);
    }

    public void setRateStatus(int rateStatus) {
        Log.i(TAG, "RateStatus changed to: " + rateStatus);
        editor.putInt("obrateusdialog_rate_status", rateStatus);
        editor.commit();
    }

    /**
     * The installed version code, or 0 when the package can't be read.
     */
    public Integer getCurrentAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Records today as the last day the dialog was shown.
     */
    public void onDialogShown() {
        String currentDate = RateUsAppUtils.getCurrentDate();
        Log.i(TAG, "LastDialogShowDate changed to: " + currentDate);
        editor.putString("obrateusdialog_last_dialog_show_date", currentDate);
        editor.commit();
    }
}
