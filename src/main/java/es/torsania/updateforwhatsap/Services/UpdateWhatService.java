/*
 * Runs one update check per intent on the IntentService worker thread: with "prefWifi" on, the
 * check runs only while Wi-Fi is connected, otherwise always. checkForUpdate reads the installed
 * and published versions through VersionChecker, stores them in the public static fields and posts
 * a notification when the published one is newer. Whether or not a check ran, the intent is passed
 * to AlarmReceiver.a at the end.
 */
package es.torsania.updateforwhatsap.Services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v4.app.av;

import es.torsania.updateforwhatsap.Main;
import es.torsania.updateforwhatsap.R;
import es.torsania.updateforwhatsap.Utilidades.VersionChecker;

import java.io.IOException;

public class UpdateWhatService extends IntentService {

private NotificationManager notificationManager;
/**
 * Shared static results overwritten by each check; after a network failure checked becomes false
 * and latestVersion keeps its previous value.
 */
public static String installedVersion="";
public static String latestVersion="";
public static boolean checked=false;
private SharedPreferences preferences;

public UpdateWhatService() {
super("UpdateWhatService");
}

@Override
protected void onHandleIntent(Intent intent) {
preferences = PreferenceManager
.getDefaultSharedPreferences(getApplicationContext());

if (preferences.getBoolean("prefWifi", false)) {
    if (isWifiConnected(getApplicationContext()))
        checkForUpdate();
}
else
{
    checkForUpdate();
}

AlarmReceiver.a(intent);
}

    private void checkForUpdate() {
        VersionChecker versionChecker = new VersionChecker();
        try {
            installedVersion = versionChecker.getInstalledVersion(getApplication());
            latestVersion = versionChecker.fetchLatestVersion();
            checked=true;

        } catch (IOException e) {
            e.printStackTrace();
            checked=false;
        }
        if (checked) {
            // Example: latest "2.12.5" against installed "2.12.1" first differs at the third part,
            // 5 > 1, giving 1 and a notification; an empty latest version also gives 1.
            if (versionChecker.compareVersions(latestVersion, installedVersion)>0) {
                showUpdateNotification(getString(R.string.not_up) + " " + latestVersion);

            }
        }
    }

private void showUpdateNotification(String message) {
    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

    // Tapping the notification opens Main.
    PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this,Main.class), 0);

    av.d mBuilder =
            new av.d(this)
                    .a(R.mipmap.ic_launcher)
                    .a(getString(R.string.upd_ale))
                    .a(new av.c()
                            .a(message))
                    .b(message)
                    .a(true)
                    .b(true);


    // Set the intent that will fire when the user taps the notification
    mBuilder.a(contentIntent);

    // Issue the notification
    notificationManager.notify(1, mBuilder.a());
}

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null NetworkInfo counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

}
