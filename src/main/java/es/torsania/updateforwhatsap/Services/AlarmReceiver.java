/*
 * Schedules a repeating wake-up alarm whose broadcast comes back to this receiver, which then
 * passes an intent for UpdateWhatService to a(). scheduleAlarm picks the interval and time of day
 * from the "prefSyncFrequency1" preference and enables BootReceiver, while cancelAlarm cancels the
 * alarm and disables BootReceiver. Both methods build an equal PendingIntent (request code 0, same
 * target class), which is what lets cancelAlarm match the alarm that scheduleAlarm set.
 */
package es.torsania.updateforwhatsap.Services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v4.b.k;

import java.util.Calendar;

public class AlarmReceiver extends k {

private AlarmManager alarmManager;
private PendingIntent alarmIntent;
private SharedPreferences preferences;

@Override
public void onReceive(Context context, Intent intent) {
// this is where you call our service
a(context, new Intent(context, UpdateWhatService.class));
}

public void scheduleAlarm(Context context) {

preferences = PreferenceManager.getDefaultSharedPreferences(context);

// The default 1 means daily at 18:30; a value outside 0 to 2 schedules nothing, yet BootReceiver
// is still enabled below.
int frequency= preferences.getInt("prefSyncFrequency1", 1);

alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
// With the same request code and target, FLAG_UPDATE_CURRENT reuses the existing PendingIntent, so
// calling this again replaces the alarm instead of adding a second one.
alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);

Calendar calendar = Calendar.getInstance();
// Only hour and minute are overwritten below, so the start keeps today's date and the current
// seconds; a time already past today is passed as is.
calendar.setTimeInMillis(System.currentTimeMillis());

switch (frequency) {
    case 0: //Alarma de medio dia
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 30);
        // Inexact repeating lets the system shift delivery; half a day gives roughly 8:30 and
        // 20:30.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_HALF_DAY, alarmIntent);

        break;
    case 1: //Alarma de un dia

        calendar.set(Calendar.HOUR_OF_DAY, 18);
        calendar.set(Calendar.MINUTE, 30);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, alarmIntent);
        break;
    case 2: //Alarma de una semana
        calendar.set(Calendar.HOUR_OF_DAY, 18);
        calendar.set(Calendar.MINUTE, 30);
        // INTERVAL_DAY * 7 is 604,800,000 ms, one week after the first 18:30 trigger.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY * 7, alarmIntent);
        break;
}
// Enable {@link BootReceiver} to automatically restart the alarm when the
// device is rebooted.
ComponentName receiver = new ComponentName(context, BootReceiver.class);
PackageManager pm = context.getPackageManager();

pm.setComponentEnabledSetting(receiver,
        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
        PackageManager.DONT_KILL_APP);
}

public void cancelAlarm(Context context) {
    alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);


    if (alarmManager!= null) {
    alarmManager.cancel(alarmIntent);
    }
    // Disable {@link BootReceiver} so that it doesn't automatically restart the
    // alarm when the device is rebooted.
    ComponentName receiver = new ComponentName(context, BootReceiver.class);
    PackageManager pm = context.getPackageManager();

    pm.setComponentEnabledSetting(receiver,PackageManager.COMPONENT_ENABLED_STATE_DISABLED,PackageManager.DONT_KILL_APP);
}
}
