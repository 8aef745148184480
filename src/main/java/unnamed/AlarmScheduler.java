/*
 * Schedules wake-up broadcasts to AlarmReceiver through AlarmManager, each keyed by an int code
 * that serves as both the PendingIntent request code and the "code" extra. scheduleForCode handles
 * code 333: it reads a reminder time of day from PreferencesManager and applies it to today's
 * date. It then picks scheduleNextDay, scheduleAlarm or scheduleThreeDayAlarm from
 * DateUtils.getElapsedDays(333). Each of these moves a past time forward by one, two or three
 * days, cancels the matching PendingIntent's alarm and calls setAlarm, changing the caller's
 * Calendar in place.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.core.reminder.broadcastreceiver.AlarmReceiver;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AlarmScheduler {

    public Context context;
    public String  ALARM_TAG = "LocalNotificationMan_Alarm";

    public AlarmScheduler(Context context) { this.context = context; }

    /**
     * Schedules an alarm at the given calendar time. A time that has already passed
     * is moved two days ahead.
     *
     * @param calendar: the alarm calendar time.
     * @param code: the code for Alarm differentiation
     */

    public void scheduleAlarm(Calendar calendar, final int code) {
        StringHelper.newBuilderOne("New Scheduled Calendar : ").append(calendar.getTime()).toString();

        Intent    intent        = new Intent(context, AlarmReceiver.class);
        // The request code and an Intent aimed at AlarmReceiver identify the PendingIntent, so
        // calls with the same code reuse one alarm slot. FLAG_UPDATE_CURRENT replaces its extras,
        // and FLAG_IMMUTABLE meets the mutability flag newer Android versions require.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, code, intent.putExtra("code",code), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        final long now = Calendar.getInstance().getTimeInMillis();

        // Only a time strictly before now is shifted: 08:00 today, checked at 09:00, becomes 08:00
        // two days later, while a time at or after now stays as given.
        if ((calendar.getTimeInMillis()) < now) {
            calendar.add(Calendar.DATE, 2);

        }

        // Clears any alarm still registered for this PendingIntent before the new trigger time is
        // set.
        cancelAlarm(pendingIntent);

        setAlarm(calendar.getTimeInMillis(), pendingIntent);

    }

    public void scheduleThreeDayAlarm(Calendar calendar) {

        Intent    intent        = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, 333, intent.putExtra("code",333), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        final long now = Calendar.getInstance().getTimeInMillis();

        // A past time moves three days ahead: 19:30 today, checked at 20:00, becomes 19:30 three
        // days later.
        if ((calendar.getTimeInMillis()) < now) {
            StringHelper.newBuilderOne("Date Before :").append(calendar.getTime()).toString();

            calendar.add(Calendar.DATE, 3);
            String dateAfter = "Date After :" + calendar.getTime();
        }

        // The stored three-day flag decides the outcome. When it is true, the alarm is replaced at
        // the new time; when it is false, any existing 333 alarm is only cancelled and nothing is
        // set.
        boolean threeDay = PreferencesManager.getInstance().getThreeDayFlag();
        if(threeDay){
            cancelAlarm(pendingIntent);
            setAlarm(calendar.getTimeInMillis(), pendingIntent);
            String msg = "Alarm SuccessFully Set\n";
            msg += "calendar3Day : " + calendar.getTime();
        }else{

            cancelAlarm(pendingIntent);
            String msg = "Alarm Cancel SuccessFully\n";
            msg += "calendar3Day : " + calendar.getTime();
        }
    }

    /**
     * To Cancel Alarm
     *
     * @param pendingIntent: PendingIntent that is used to set Alarm Manager
     */
    public void cancelAlarm(PendingIntent pendingIntent) {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    public void setAlarm(long time, PendingIntent pendingIntent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // API 19 and later get a one-shot exact RTC_WAKEUP alarm, so each delivery needs a fresh
        // schedule. Older versions get an alarm repeating daily from the given time.
        if (Build.VERSION.SDK_INT >= 19) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else {
            alarmManager.setRepeating(
                    AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }

    public void scheduleNextDay(Calendar calendar, final int code) {

        StringHelper.newBuilderOne("New Scheduled Calendar : ").append(calendar.getTime()).toString();

        Intent    intent        = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,code, intent.putExtra("code",code), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        final long now = Calendar.getInstance().getTimeInMillis();
        // Unlike scheduleAlarm, this moves a past time only one day ahead.
        if ((calendar.getTimeInMillis()) < now) {
            calendar.add(Calendar.DATE, 1);
        }

        cancelAlarm(pendingIntent);
        setAlarm(calendar.getTimeInMillis(), pendingIntent);

    }

    public void scheduleForCode(final int code){
        // The pattern reads a 12-hour time with an AM/PM marker, such as "7:30 PM", in the default
        // locale; only the hour and minute of the parsed Date are used below.
        String pattern = "h:mm a";
        DateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());

        // Any code other than 333 returns without scheduling anything.
        if(code == 333){
            Calendar calendar3Day = Calendar.getInstance();
            String daysReminderTime = "";
            // When an app-use date is stored, the elapsed-day count chooses the delay; when it is
            // empty, the three-day path is taken directly.
            if(!PreferencesManager.getInstance().getAppUseDate().equals("")) {
                String date = DateUtils.formatDate(PreferencesManager.getInstance().getAppUseDate());
                daysReminderTime = date + " " + PreferencesManager.getInstance().getDaysReminderTime();
                try {
                    Date useDate = sdf.parse(PreferencesManager.getInstance().getDaysReminderTime());
                    Calendar programTime = Calendar.getInstance();
                    programTime.setTime(useDate);
                    // Today's date is kept and only the time of day is replaced: "7:30 PM" gives
                    // HOUR_OF_DAY 19, MINUTE 30 and SECOND 0.
                    calendar3Day.set(Calendar.HOUR_OF_DAY, programTime.get(Calendar.HOUR_OF_DAY));
                    calendar3Day.set(Calendar.MINUTE,programTime.get(Calendar.MINUTE));
                    calendar3Day.set(Calendar.SECOND,0);

                    int hourOfDay = calendar3Day.get(Calendar.HOUR_OF_DAY);
                    int minuteOfHour = calendar3Day.get(Calendar.MINUTE);
                    int dayOfTheMonth = calendar3Day.get(Calendar.DATE);

                 // Two or more elapsed days give a one-day shift for a past time, exactly one
                 // gives a two-day shift, and fewer go to the three-day path, which also depends
                 // on the stored flag.
                 if (DateUtils.getElapsedDays(333)>=2) {
                        scheduleNextDay(calendar3Day,code);
                    } else if (DateUtils.getElapsedDays(333)>=1) {
                        scheduleAlarm(calendar3Day,code);
                    }else{
                        scheduleThreeDayAlarm(calendar3Day);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }else{
                try {
                    Date programtime = sdf.parse(PreferencesManager.getInstance().getDaysReminderTime());

                    Calendar programTime = Calendar.getInstance();
                    programTime.setTime(programtime);
                    calendar3Day.set(Calendar.HOUR_OF_DAY, programTime.get(Calendar.HOUR_OF_DAY));
                    calendar3Day.set(Calendar.MINUTE,programTime.get(Calendar.MINUTE));
                    calendar3Day.set(Calendar.SECOND,0);


                    int hourOfDay = calendar3Day.get(Calendar.HOUR_OF_DAY);
                    int minuteOfHour = calendar3Day.get(Calendar.MINUTE);
                    int dayOfTheMonth = calendar3Day.get(Calendar.DATE);

                    scheduleThreeDayAlarm(calendar3Day);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }


        }
    }


}
