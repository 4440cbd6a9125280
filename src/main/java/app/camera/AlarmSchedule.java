/*
 * Schedules, reads and cancels a single alarm clock through AlarmManager that opens ClockActivity
 * when it goes off. set works out the trigger time and registers the PendingIntent from
 * clockIntent both as the alarm's show intent and as the intent that fires. cancel builds an equal
 * PendingIntent so AlarmManager can match and drop the pending alarm. getNextAlarm reads back
 * whatever next alarm clock the system reports.
 */
package app.camera;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.Date;

import computer.fuji.al0.activities.ClockActivity;

/**
 * The one alarm clock of the app, kept by AlarmManager. When it goes off it opens ClockActivity.
 */
public class AlarmSchedule {

    /** The next alarm clock AlarmManager holds, or null if none. */
    public static Date getNextAlarm(Context context) {
        AlarmManager.AlarmClockInfo info = manager(context).getNextAlarmClock();
        return info == null ? null : new Date(info.getTriggerTime());
    }

    /** Schedules the alarm at the next hour:minute to come: today, or tomorrow if it has passed. */
    public static void set(Context context, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time equal to now or earlier moves a day ahead: at 08:30, asking for 07:00 schedules
        // 07:00 tomorrow, while asking for 09:15 schedules 09:15 today.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        PendingIntent intent = clockIntent(context);
        // The same PendingIntent is used twice: as the show intent inside AlarmClockInfo and as
        // the intent that fires.
        manager(context).setAlarmClock(new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), intent), intent);
    }

    public static void cancel(Context context) {
        manager(context).cancel(clockIntent(context));
    }

    /** Opens ClockActivity; the same intent both shows and fires the alarm, so cancel finds it. */
    public static PendingIntent clockIntent(Context context) {
        Intent intent = new Intent(context, ClockActivity.class);
        // The same target and request code 0 give an equal PendingIntent on every call, which is
        // what lets cancel match the scheduled alarm.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static AlarmManager manager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
}
