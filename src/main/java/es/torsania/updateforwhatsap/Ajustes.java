/*
 * Runs the app's settings screen. The activity puts a SettingsFragment into the content frame,
 * tints the status bar and returns a result to its caller. The fragment handles every preference
 * tap, opens the dialogs, and launches share, email, store and purchase intents. The two share
 * static state: the activity stores fragmentManager in onCreate, and the fragment uses it to show
 * dialogs. The fragment creates billingHelper, and the activity passes activity results to it and
 * disposes of it on destroy. So the activity's onCreate must run before any dialog is opened from
 * a tap.
 */
package es.torsania.updateforwhatsap;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.app.z;
import android.support.v7.a.l;
import android.support.v7.a.m;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.jenzz.materialpreference.PreferenceCategory;
import com.jenzz.materialpreference.SwitchPreference;
import com.rey.material.app.Dialog;
import com.rey.material.app.e;

import es.torsania.updateforwhatsap.Services.AlarmReceiver;
import es.torsania.updateforwhatsap.errors.BillingHelper;
import es.torsania.updateforwhatsap.errors.BillingResult;
import es.torsania.updateforwhatsap.errors.BillingUtils;

public class Ajustes extends m {
    /**
     * Static, so it is replaced each time an instance of this activity is created.
     */
    private static com.c.a.a tintManager;
    /**
     * Static and set in onCreate so that SettingsFragment, which is a static nested class, can
     * show dialogs without holding a reference to the activity.
     */
    private static z fragmentManager;
    /**
     * Read only on back press; when true, the caller receives result code 111 together with the
     * intent that started this activity.
     */
    static boolean hasResult = false;
    private Intent intent;
    /**
     * Created by SettingsFragment.onCreate, and cleared to null here in onDestroy whether or not
     * dispose succeeds.
     */
    static BillingHelper billingHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        setContentView(R.layout.toolbar);

        // Must run before the fragment's preference taps, because they show dialogs through this
        // field.
        fragmentManager = f();
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, new SettingsFragment())
                .commit();

        // FLAG_TRANSLUCENT_STATUS only exists from KitKat on, so older devices skip this step.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // make the status bar translucent
            setTranslucentStatus(true);
        }
        tintManager = new com.c.a.a(this);
        tintManager.a(true);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);
        toolbar.setBackgroundResource(R.drawable.green);
        tintManager.a(R.color.mi_blue);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity, or the caller
        // never sees it.
        if (hasResult) setResult(111, intent);
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int request, int response, Intent data) {
        Log.d("UpdateActivity", "onActivityResult(" + request + "," + response + "," + data);
        // Results reach the superclass only when a helper exists and its handleActivityResult
        // returns false; the helper gets the first chance at each result.
        if (billingHelper != null) {
            if (!billingHelper.handleActivityResult(request, response, data)) {
                super.onActivityResult(request, response, data);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("UpdateActivity", "Destroying helper.");
        // The field is nulled on both the normal path and the exception path, so the static never
        // outlives this activity.
        try {
            if (billingHelper != null) {
                billingHelper.dispose();
                billingHelper = null;
            }
        } catch (Exception e) {
            billingHelper = null;
        }
    }

    /**
     * Changes only the translucent-status bit and keeps every other window flag. For example, with
     * on=false, flags of 0x04000400 become 0x00000400 because the mask 0x04000000 is cleared.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * One listener, this fragment, serves every clickable preference, and onPreferenceClick
     * dispatches on the preference key.
     */
    public static class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {
        private SwitchPreference updatePref;
        private com.jenzz.materialpreference.Preference syncFrequencyPref, translatePref, ratePref, sharePref, aboutPref, morePref, privacyPref, supportPref, premiumPref;
        private PreferenceCategory category;
        private final String emptyText = "";

        private final String emptyTitle = "";
        /**
         * Used by the update switch and by SyncFrequencyDialog to cancel and reschedule the update
         * alarm.
         */
        AlarmReceiver alarmReceiver = new AlarmReceiver();
        SharedPreferences preferences;
        /**
         * Display labels for the sync frequency, indexed by the int stored under
         * prefSyncFrequency1.
         */
        private static String[] frequencies;
        /**
         * Static mirror of the "saveData" preference. It is loaded in loadPreferences, and when
         * true, updateSyncSummary removes the premium entry.
         */
        static boolean saveData = false;
        /**
         * Both listeners are built with this fragment, so billing callbacks can call back into it.
         */
        BillingHelper.PurchaseListener purchaseListener = new InventoryQueryListener(this);
        BillingHelper.PurchaseCallback purchaseCallback = new PurchaseFinishedListener(this);

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Load the preferences from an XML resource
            addPreferencesFromResource(R.xml.settings);
            //noinspection deprecation
            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());


            // Each key must exist in R.xml.settings with the cast type, or the casts and the
            // listener registrations below fail.
            updatePref = (SwitchPreference) getPreferenceManager().findPreference("prefUpdate");
            syncFrequencyPref = (com.jenzz.materialpreference.Preference) getPreferenceManager().findPreference("prefSyncFrequency1");
            translatePref = (com.jenzz.materialpreference.Preference) getPreferenceManager().findPreference("translate");
            sharePref = (com.jenzz.materialpreference.Preference) getPreferenceManager().findPreference("share");
            ratePref = (com.jenzz.materialpreference.Preference) getPreferenceManager().findPreference("rate");
            aboutPref = (com.jenzz.materialpreference.Preference) getPreferenceManager().findPreference("about");
            morePref = (com.jenzz.materialpreference.Preference) getPreferenceManager().findPreference("more");
            privacyPref = (com.jenzz.materialpreference.Preference) getPreferenceManager().findPreference("privacy");
            premiumPref = (com.jenzz.materialpreference.Preference) getPreferenceManager().findPreference("premium");
            supportPref = (com.jenzz.materialpreference.Preference) getPreferenceManager().findPreference("support");
            category = (PreferenceCategory) getPreferenceManager().findPreference("categ");
            translatePref.setOnPreferenceClickListener(this);
            ratePref.setOnPreferenceClickListener(this);
            sharePref.setOnPreferenceClickListener(this);
            aboutPref.setOnPreferenceClickListener(this);
            morePref.setOnPreferenceClickListener(this);
            privacyPref.setOnPreferenceClickListener(this);
            supportPref.setOnPreferenceClickListener(this);
            premiumPref.setOnPreferenceClickListener(this);
            syncFrequencyPref.setOnPreferenceClickListener(this);
            updatePref.setOnPreferenceClickListener(this);
            // Frequencies
            frequencies = getResources().getStringArray(R.array.Frequency);

            // load preferences
            loadPreferences();
            // Must run after frequencies and saveData are loaded, because it indexes the first and
            // reads the second.
            updateSyncSummary();
            try {
                // The version name is formatted into the about summary. If the package lookup
                // fails, the summary stays as the XML defines it.
                String versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
                String aboutSummary = String.format(getString(R.string.version), versionName);
                aboutPref.setSummary(aboutSummary);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // billing connect
            String base64EncodedPublicKey = BillingUtils.decodeKey("", 1);
            // Create the helper, passing it our context and the public key
            billingHelper = new BillingHelper(getActivity(), base64EncodedPublicKey);
            // The helper is stored in the activity's static field so that the activity can route
            // purchase results to it and dispose of it.
            billingHelper.enableDebugLogging(false);
            // A failure while starting setup is caught here, so the settings screen still finishes
            // opening.
            try {
                // Start billing setup
                billingHelper.startSetup(new SetupFinishedListener(this));
            } catch (Exception e) {
            }


        }

        boolean onBillingResult(BillingResult result) {
            if (result.isSuccess()) return true;
            return true;
        }

        /**
         * The switch covers every key with a listener registered in onCreate, and the method
         * returns false for all of them.
         */
        @Override
        public boolean onPreferenceClick(Preference preference) {

            switch (preference.getKey()) {
                // Any existing alarm is cancelled first, so turning the switch on schedules
                // exactly one alarm from scratch.
                case "prefUpdate":
                    alarmReceiver.cancelAlarm(getActivity());
                    if (preferences.getBoolean("prefUpdate", false)) {
                        alarmReceiver.scheduleAlarm(getActivity());
                        Log.d("UpdateActivity", "alama active");
                    } else {
                        alarmReceiver.cancelAlarm(getActivity());
                        Log.d("UpdateActivity", "alama desactivada");
                    }
                    break;
                // Passes the labels and the stored index (1 when unset) to the builder.
                // SyncFrequencyDialog writes the new choice back.
                case "prefSyncFrequency1":
                    SyncFrequencyDialog syncDialog = new SyncFrequencyDialog(SettingsFragment.this, R.style.SimpleDialogLight);
                    syncDialog.a(frequencies, preferences.getInt("prefSyncFrequency1", 1))
                            .a(getString(R.string.sync_freq))
                            .b(getString(android.R.string.ok))
                            .c(getString(android.R.string.cancel));
                    e.a(syncDialog).a(fragmentManager, null);
                    break;

                case "translate":
                    Intent translateIntent = new Intent(Intent.ACTION_VIEW);
                    translateIntent.setData(Uri.parse("https://translations.example/collaboration/project?id=37018"));
                    startActivity(translateIntent);
                    break;
                case "share":
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    // The shared text is the localized intro followed by the store link built from
                    // this app's package name and a newline.
                    String shareBody = getString(R.string.sha_bo) + " https://play.google.com/store/apps/details?id=" + getActivity().getPackageName() + "\n";
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.sh_via)));
                    break;
                case "rate":
                    RateDialog rateDialog = new RateDialog(this, R.style.SimpleDialogLight);
                    rateDialog.d(getString(R.string.rating_dialog_text))
                            .b(getString(R.string.rate_button))
                            .c(getString(R.string.dialog_not_rate_button));
                    e.a(rateDialog).a(fragmentManager, null);
                    break;
                case "about":
                    Dialog.Builder aboutDialog = new AboutDialog(this, R.style.SimpleDialogLight);
                    aboutDialog.a(getString(R.string.about_activity))
                            .b(getString(android.R.string.ok))
                            .a(R.layout.layout_about);

                    e.a(aboutDialog).a(fragmentManager, null);
                    break;
                // If no app can handle the email chooser, a toast appears instead of the activity
                // crashing.
                case "support":
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emptyText});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    try {
                        startActivity(Intent.createChooser(emailIntent, getString(R.string.send_mail)));
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "more":
                    Intent moreIntent;
                    // Tries the store app's market scheme first. When no activity handles it, the
                    // same developer page opens over HTTP.
                    try {
                        moreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:SampleDeveloper"));
                        startActivity(moreIntent);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Intent otherIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=SampleDeveloper"));
                        startActivity(otherIntent);
                    }
                    break;

                case "privacy":
                    Intent privacyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy.example/privacy_en"));
                    startActivity(privacyIntent);
                    break;

                // The premium entry is disabled before launch so a second tap cannot start another
                // flow. It is enabled again if launchPurchaseFlow throws BillingException, with
                // 10001 as this flow's request code.
                case "premium":
                    setPurchaseInProgress(true);
                    try {
                        billingHelper.launchPurchaseFlow(getActivity(), "updateforwhatsap", 10001, purchaseCallback, "");
                    } catch (BillingHelper.BillingException ex) {
                        setPurchaseInProgress(false);
                    }
                    break;
            }
            return false;

        }

        /**
         * Precondition: the stored index must lie within frequencies. For example, a stored 0
         * shows frequencies[0], and a missing value shows frequencies[1].
         */
        public void updateSyncSummary() {
            // When saveData is true, the premium entry is removed from its category before the
            // summary is refreshed.
            if (saveData) category.removePreference(premiumPref);
            syncFrequencyPref.setSummary(frequencies[preferences.getInt("prefSyncFrequency1", 1)]);
        }


        /**
         * The enabled state is the inverse of inProgress: true disables the premium entry and
         * false enables it again.
         */
        void setPurchaseInProgress(boolean inProgress) {
            premiumPref.setEnabled(!inProgress);
        }


        void showMessageDialog(String message) {
            l.a builder = new l.a(getActivity());
            builder.b(message);
            builder.b("", null);
            builder.b().show();
        }

        /**
         * commit writes synchronously, so the flag is stored before this returns and
         * loadPreferences will see it.
         */
        void savePreferences() {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("saveData", saveData);
            // Commit the edits!
            editor.commit();
        }

        /**
         * Defaults to false when the key has never been saved, which keeps the premium entry
         * visible.
         */
        void loadPreferences() {
            saveData = preferences.getBoolean("saveData", false);
        }


    }
}
