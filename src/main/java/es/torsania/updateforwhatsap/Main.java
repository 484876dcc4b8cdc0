/*
 * Shows the result of the last update check, which UpdateWhatService keeps in static fields, and
 * starts that service when no check has yet succeeded. The menu opens the settings screen.
 * onCreate builds a toolbar layout holding one padded TextView. onResume fills it each time the
 * screen returns, so a check that finished while settings were open shows on return.
 */
package es.torsania.updateforwhatsap;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.a.m;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import es.torsania.updateforwhatsap.Services.UpdateWhatService;
import es.torsania.updateforwhatsap.Utilidades.AppRater;
import es.torsania.updateforwhatsap.Utilidades.VersionChecker;

public class Main extends m {
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toolbar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);
        toolbar.setBackgroundResource(R.drawable.green);
        status = new TextView(this);
        status.setPadding(48, 48, 48, 48);
        ((ViewGroup) findViewById(R.id.content_frame)).addView(status);

        // checked stays false until a check succeeds, so every create starts the service until one
        // does.
        if (!UpdateWhatService.checked) startService(new Intent(this, UpdateWhatService.class));
        AppRater.showIfNeeded(this, f());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!UpdateWhatService.checked) {
            status.setText(R.string.no_check);
            return;
        }
        String latest = UpdateWhatService.latestVersion;
        // A result above zero means the latest version is newer. For example, latest 2.2 against
        // installed 2.1 adds the not-up-to-date line followed by 2.2.
        boolean newer = new VersionChecker().compareVersions(latest, UpdateWhatService.installedVersion) > 0;
        status.setText(getString(R.string.versions, UpdateWhatService.installedVersion, latest) + "\n"
                + (newer ? getString(R.string.not_up) + " " + latest : getString(R.string.up_to_date)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.settings).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only one item is added, so any item opens settings, for a result with request code 1.
        startActivityForResult(new Intent(this, Ajustes.class), 1);
        return true;
    }
}
