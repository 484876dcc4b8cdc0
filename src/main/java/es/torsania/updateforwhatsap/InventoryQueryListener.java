/*
 * Runs when a store query for owned items finishes. If the settings fragment accepts the result,
 * it records whether the premium item is owned, saves the preferences and refreshes the sync
 * summary.
 */
package es.torsania.updateforwhatsap;

import java.util.List;

import es.torsania.updateforwhatsap.errors.BillingHelper;
import es.torsania.updateforwhatsap.errors.BillingResult;

class InventoryQueryListener implements BillingHelper.PurchaseListener {
    final Ajustes.SettingsFragment settingsFragment;

    InventoryQueryListener(Ajustes.SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onQueryFinished(BillingResult result, List<String> owned) {
        if (!settingsFragment.onBillingResult(result)) return;
        // The flag can turn false as well as true: an owned list without the item clears it.
        Ajustes.SettingsFragment.saveData = owned.contains("updateforwhatsap");
        settingsFragment.savePreferences();
        settingsFragment.updateSyncSummary();
    }
}
