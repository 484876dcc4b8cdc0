/*
 * Builds the about dialog opened from the settings screen, holding the fragment that creates it so
 * the dialog can reach it later.
 */
package es.torsania.updateforwhatsap;

import android.view.ViewGroup;

import com.rey.material.app.Dialog;
import com.rey.material.app.SimpleDialog;
import com.rey.material.app.e;

class AboutDialog extends SimpleDialog.Builder {
    /**
     * Set once in the constructor; the settings fragment passes itself here.
     */
    final Ajustes.SettingsFragment settingsFragment;

    AboutDialog(Ajustes.SettingsFragment settingsFragment, int style) {
        super(style);
        this.settingsFragment = settingsFragment;
    }

    @Override
    protected void a(Dialog dialog) {
        dialog.a(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void a(e dialog) {
        super.a(dialog);
    }
}
