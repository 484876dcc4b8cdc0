/*
 * Schedules the update-check alarm again once the device has finished booting; every other
 * broadcast action is ignored.
 */
package es.torsania.updateforwhatsap.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Enabled by AlarmReceiver.scheduleAlarm and disabled by cancelAlarm: after a reboot it schedules
 * the alarm again.
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            // scheduleAlarm reads the saved frequency itself, so the interval matches the one
            // before the reboot.
            new AlarmReceiver().scheduleAlarm(context);
        }
    }
}
