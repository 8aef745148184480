package unnamed;

import android.app.Activity;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and context helpers of the rating dialog. Days are stored as text in dateFormat
 * (dd-MM-yyyy), the launch time in dateTimeFormat (dd-MM-yyyy HH:mm:ss). The calendar is shared,
 * so each use sets its time first.
 */
public class RateUsAppUtils {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
    public static final Calendar calendar = Calendar.getInstance();

    /**
     * False for a null context and for an activity that is finishing or destroyed.
     */
    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    public static String getCurrentDate() {
        return dateFormat.format(new Date());
    }

    public static String getCurrentDateTime() {
        return dateTimeFormat.format(new Date());
    }

    /**
     * Null when the text is null or not in dateFormat.
     */
    public static Date parseDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            return dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null when the text is null or not in dateTimeFormat.
     */
    public static Date parseDateTime(String dateTime) {
        if (dateTime == null) {
            return null;
        }
        try {
            return dateTimeFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The date the given number of days later, or null for a null date.
     */
    public static Date addDays(int days, Date date) {
        if (date == null) {
            return null;
        }
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }
}
