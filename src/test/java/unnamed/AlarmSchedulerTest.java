/*
 * Checks AlarmScheduler against Robolectric's alarm and notification shadows. One test schedules
 * code 333 and finds an alarm aimed at AlarmReceiver. It then fires that alarm's intent by hand
 * and finds the reminder notification under id 333. The other test stores today's date as the app
 * use date and finds the alarm set for 20:30.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.core.reminder.broadcastreceiver.AlarmReceiver;
import com.logodesigner.iconmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {

    @Test
    public void threeDayAlarmIsSetAndItsReceiverPostsTheReminder() {
        Context context = ApplicationProvider.getApplicationContext();
        // Preferences are set up first, because the second test shows that the scheduler reads
        // app_use_date from them.
        PreferencesManager.getInstance().init(context);

        new AlarmScheduler(context).scheduleForCode(333);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        // The pending intent's saved intent is the one the system would deliver when the alarm
        // fires.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

        // Calling onReceive directly with that intent stands in for the alarm going off.
        new AlarmReceiver().onReceive(context, fired);

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getNotification(333);
        assertEquals(context.getString(R.string.reminder_title), shadowOf(posted).getContentTitle());
    }

    @Test
    public void storedUseDateKeepsTheReminderTimeOfDay() {
        Context context = ApplicationProvider.getApplicationContext();
        PreferencesManager.getInstance().init(context);
        // Today's date is written in DateUtils.DATE_FORMAT and committed, so the scheduler reads
        // it synchronously.
        PreferencesManager.getInstance().editor.putString("app_use_date",
                new SimpleDateFormat(DateUtils.DATE_FORMAT, Locale.US).format(new Date())).commit();

        new AlarmScheduler(context).scheduleForCode(333);

        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm().getTriggerAtMs());
        // Whatever day is chosen, the trigger keeps the time of day at 20:30.
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
    }
}
