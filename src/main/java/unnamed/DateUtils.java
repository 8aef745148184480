package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Dates of the reminder (AlarmScheduler): the app's use date, kept under "app_use_date" in
 * MM.dd.yyyy form, and the days since it; and the row time stamp.
 */
public class DateUtils {

    public static final String DATE_FORMAT = "MM.dd.yyyy";

    /**
     * Current local time to the second, in yyyy-MM-dd HH:mm:ss form.
     */
    public static String getCurrentDateTime() {
        return DateUtils2.getCurrentDateTime();
    }

    /**
     * A Date in MM.dd.yyyy form; a stored date string is already in that form.
     */
    public static String formatDate(Object date) {
        if (date instanceof Date) {
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).format((Date) date);
        }
        return String.valueOf(date);
    }

    public static Date parseDate(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.US).parse(text);
    }

    /**
     * Whole days from the app's use date to now, 0 when no use date is stored. Every reminder
     * code counts from the same use date.
     */
    public static long getElapsedDays(int code) {
        String useDate = PreferencesManager.getInstance().getAppUseDate();
        if (useDate.isEmpty()) {
            return 0;
        }
        try {
            long elapsed = System.currentTimeMillis() - parseDate(useDate, DATE_FORMAT).getTime();
            return TimeUnit.MILLISECONDS.toDays(elapsed);
        } catch (ParseException e) {
            return 0;
        }
    }
}
