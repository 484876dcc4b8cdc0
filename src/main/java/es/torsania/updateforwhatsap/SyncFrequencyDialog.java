/*
 * Builds the sync frequency chooser; its a(e) saves the selection, refreshes the summary and
 * re-registers the update alarm.
 */
package es.torsania.updateforwhatsap;

import com.rey.material.app.SimpleDialog;
import com.rey.material.app.e;

class SyncFrequencyDialog extends SimpleDialog.Builder {
    final Ajustes.SettingsFragment settingsFragment;

    SyncFrequencyDialog(Ajustes.SettingsFragment settingsFragment, int style) {
        super(style);
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void a(e dialog) {
        // The index is committed before updateSyncSummary reads it back from preferences to pick
        // the label.
        settingsFragment.preferences.edit().putInt("prefSyncFrequency1", a()).commit();
        settingsFragment.updateSyncSummary();
        // The alarm is cancelled and then scheduled again, after the new value is written.
        settingsFragment.alarmReceiver.cancelAlarm(settingsFragment.getActivity());
        settingsFragment.alarmReceiver.scheduleAlarm(settingsFragment.getActivity());
        super.a(dialog);
    }

    @Override
    public void b(e dialog) {
        super.b(dialog);
    }
}
