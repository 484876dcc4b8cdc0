/*
 * Robolectric tests for the background check. They cover alarm scheduling by frequency, scheduling
 * again on boot, the notification for a newer version, the skip when wifi is required but absent,
 * and VersionChecker's fetch and comparison rules. Pages serves the pages, installMessenger sets
 * the installed version, and runAlarm drives one alarm through AlarmReceiver and the service.
 * setUp resets the static checked flag, since it outlives each test.
 */
package es.torsania.updateforwhatsap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.IOException;
import java.util.List;

import es.torsania.updateforwhatsap.Services.AlarmReceiver;
import es.torsania.updateforwhatsap.Services.BootReceiver;
import es.torsania.updateforwhatsap.Services.UpdateWhatService;
import es.torsania.updateforwhatsap.Utilidades.VersionChecker;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    private Application app;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        UpdateWhatService.checked = false;
    }

    private boolean bootReceiverEnabled() {
        // Only the explicit enabled state counts, so the default state after cancelAlarm reads as
        // disabled.
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, BootReceiver.class))
                == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    private void installMessenger(String versionName) {
        PackageInfo info = new PackageInfo();
        // The checker reads the installed version from this package; without it
        // getInstalledVersion gives an empty string.
        info.packageName = "com.whatsapp";
        info.versionName = versionName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** An alarm's broadcast, run through AlarmReceiver and the service that it starts. */
    private List<Notification> runAlarm() {
        new AlarmReceiver().scheduleAlarm(app);
        // The alarm is fired by hand; idling delivers its broadcast to AlarmReceiver, which starts
        // the service.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UpdateWhatService.class.getName(), started.getComponent().getClassName());
        // The wake lock is held from the broadcast until the service's work ends, and is released
        // after handleIntent.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        Robolectric.buildIntentService(UpdateWhatService.class, started).create().handleIntent();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void scheduleFollowsFrequencyAndCancelRemovesIt() {
        // Expected interval for each saved frequency index: 0 is half a day, 1 a day, 2 a week.
        long[] intervals = {AlarmManager.INTERVAL_HALF_DAY, AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY * 7};
        for (int frequency = 0; frequency < 3; frequency++) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("prefSyncFrequency1", frequency).commit();
            new AlarmReceiver().scheduleAlarm(app);
            // Still one alarm after each call, so scheduling again replaces the earlier alarm
            // instead of adding one.
            assertEquals(1, alarms.getScheduledAlarms().size());
            assertEquals(intervals[frequency], alarms.peekNextScheduledAlarm().interval);
            assertTrue(bootReceiverEnabled());
        }
        new AlarmReceiver().cancelAlarm(app);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(bootReceiverEnabled());
    }

    @Test
    public void bootBroadcastSchedulesAgain() {
        new AlarmReceiver().scheduleAlarm(app);
        // A reboot drops the alarms.
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(alarms.peekNextScheduledAlarm().operation);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // No frequency is saved in this test, so the default gives a daily interval after the
        // boot.
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.peekNextScheduledAlarm().interval);
    }

    @Test
    public void newerVersionIsNotifiedAndOpensMain() {
        installMessenger("2.19.1");
        // Only the official page is served; its 2.20.0 is compared against the installed 2.19.1.
        Pages.serve("<p class=\"version\">Version 2.20.0</p><p>x</p>", null);
        List<Notification> posted = runAlarm();
        assertEquals(1, posted.size());
        assertEquals("New version available: 2.20.0", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(Main.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void sameVersionOrFailedFetchPostsNothing() {
        installMessenger("2.20.0");
        Pages.serve("<p>Version 2.20.0</p>", null);
        // An equal version posts nothing but still marks the check done; with neither page served
        // nothing is posted and checked stays false.
        assertTrue(runAlarm().isEmpty());
        assertTrue(UpdateWhatService.checked);
        Pages.serve(null, null);
        assertTrue(runAlarm().isEmpty());
        assertFalse(UpdateWhatService.checked);
    }

    @Test
    public void wifiOnlyWithoutWifiSkipsTheCheck() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("prefWifi", true).commit();
        // Without wifi network info, the wifi-only preference skips the fetch even though a much
        // newer version is served.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        Pages.serve("<p>Version 9.0</p>", null);
        assertTrue(runAlarm().isEmpty());
        assertFalse(UpdateWhatService.checked);
    }

    @Test
    public void latestVersionFromPageElseFallback() throws IOException {
        Pages.serve("<html><p>Version 2.21.3</p></html>", "1.0");
        // The page's version wins over the fallback's 1.0. When the page has none, the fallback is
        // used with its trailing newline removed.
        assertEquals("2.21.3", new VersionChecker().fetchLatestVersion());
        Pages.serve("<html><p>moved</p></html>", "2.21.4\n");
        assertEquals("2.21.4", new VersionChecker().fetchLatestVersion());
        assertEquals("", new VersionChecker().getInstalledVersion(app));
    }

    @Test
    public void compareVersionsRules() {
        VersionChecker checker = new VersionChecker();
        // An empty argument gives 1 in either order. Parts compare as numbers, so 2.10 beats 2.9.
        // A version that is a shorter prefix of another ranks lower, so 2.12 is below 2.12.1.
        assertEquals(1, (int) checker.compareVersions("", "2.1"));
        assertEquals(1, (int) checker.compareVersions("2.1", ""));
        assertEquals(1, (int) checker.compareVersions("2.10", "2.9"));
        assertEquals(-1, (int) checker.compareVersions("2.9", "2.10"));
        assertEquals(-1, (int) checker.compareVersions("2.12", "2.12.1"));
        assertEquals(0, (int) checker.compareVersions("2.12", "2.12"));
    }
}
