/*
 * Handles the end of a purchase. On failure it shows the store's description and lets premium be
 * tapped again. A successful purchase of the premium item stores the flag, refreshes the summary
 * and marks that the settings screen has a result to return.
 */
package es.torsania.updateforwhatsap;

import es.torsania.updateforwhatsap.errors.BillingHelper;
import es.torsania.updateforwhatsap.errors.BillingResult;

class PurchaseFinishedListener implements BillingHelper.PurchaseCallback {
    final Ajustes.SettingsFragment settingsFragment;

    PurchaseFinishedListener(Ajustes.SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, String item) {
        if (!result.isSuccess()) {
            settingsFragment.showMessageDialog(result.getDescription());
            settingsFragment.setPurchaseInProgress(false);
            return;
        }
        // A successful purchase of any other item changes nothing.
        if ("updateforwhatsap".equals(item)) {
            Ajustes.SettingsFragment.saveData = true;
            settingsFragment.savePreferences();
            settingsFragment.updateSyncSummary();
            Ajustes.hasResult = true;
        }
    }
}
