/*
 * Builds the rating prompt, which sends the user to this app's store listing and falls back to a
 * web page when no store app can open it.
 */
package es.torsania.updateforwhatsap;

import android.content.Intent;
import android.net.Uri;

import com.rey.material.app.SimpleDialog;
import com.rey.material.app.e;

class RateDialog extends SimpleDialog.Builder {
    final Ajustes.SettingsFragment settingsFragment;

    RateDialog(Ajustes.SettingsFragment settingsFragment, int style) {
        super(style);
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void a(e dialog) {

        // The listing URI is built from the host activity's package name at the moment of the tap.
        Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + settingsFragment.getActivity().getPackageName()));
        try {
            settingsFragment.startActivity(goToMarket);
        } catch (android.content.ActivityNotFoundException anfe) {
            settingsFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + settingsFragment.getActivity().getPackageName())));
        }
        super.a(dialog);
    }

    @Override
    public void b(e dialog) {
        super.b(dialog);
    }
}
