/*
 * Continues billing setup. On failure it shows the store's message and stops. On success it asks
 * which items are owned, and the fragment's purchase listener then updates the premium flag.
 */
package es.torsania.updateforwhatsap;

import es.torsania.updateforwhatsap.errors.BillingHelper;
import es.torsania.updateforwhatsap.errors.BillingResult;

class SetupFinishedListener implements BillingHelper.SetupListener {
    final Ajustes.SettingsFragment settingsFragment;

    SetupFinishedListener(Ajustes.SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        if (!result.isSuccess()) {
            settingsFragment.showMessageDialog(result.getDescription());
            return;
        }
        // Ask the store what is owned
        Ajustes.billingHelper.queryPurchases(settingsFragment.purchaseListener);
    }
}
