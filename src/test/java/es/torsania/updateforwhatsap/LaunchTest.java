/*
 * Robolectric tests for the launch path. The splash must open Main exactly once whether the ad
 * fails, times out or is dismissed. Main must show the stored check and open settings. The rating
 * prompt must follow its launch-count and elapsed-time rules. The timeout task is run directly
 * instead of waiting five seconds.
 */
package es.torsania.updateforwhatsap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.Toolbar;
import android.widget.TextView;

import com.mopub.mobileads.MoPubInterstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import es.torsania.updateforwhatsap.Services.UpdateWhatService;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private static SharedPreferences prefs;

    private static void assertMainOpenedOnce(Splash splash) {
        // Idling lets posted navigation run before the started intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Main.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A second null read proves there was no second start, and isFinishing proves the splash
        // closed itself.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    /** Splash up to the ad's answer, which the ad service gives later. */
    private static Splash createSplash() {
        return Robolectric.buildActivity(Splash.class).create().start().resume().get();
    }

    @Test
    public void failedAdOpensMainOnce() {
        // The ad's failure may already have opened Main; running the timeout afterwards must not
        // add a second start.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.timeoutRunnable.run();
        assertMainOpenedOnce(splash);
    }

    @Test
    public void timeoutOpensMainOnce() {
        Splash splash = createSplash();
        splash.timeoutRunnable.run();
        assertMainOpenedOnce(splash);
    }

    @Test
    public void dismissedAdOpensMainOnce() {
        Splash splash = createSplash();
        SplashAdListener listener = new SplashAdListener(splash);
        // A loaded ad sets the shared flag, so the timeout that follows must not navigate; only
        // the dismissal does.
        listener.onInterstitialLoaded(new MoPubInterstitial(splash, ""));
        splash.timeoutRunnable.run();
        assertNull(shadowOf(splash).getNextStartedActivity());
        listener.onInterstitialDismissed(null);
        assertMainOpenedOnce(splash);
    }

    @Test
    public void mainShowsLastCheckAndOpensSettings() {
        // With these static fields Main sees a finished check, and since 2.2 is above 2.1 the
        // status ends with the new-version line.
        UpdateWhatService.installedVersion = "2.1";
        UpdateWhatService.latestVersion = "2.2";
        UpdateWhatService.checked = true;
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        TextView status = (TextView) ((ViewGroup) main.findViewById(R.id.content_frame)).getChildAt(0);
        assertEquals("Installed version: 2.1\nLatest version: 2.2\nNew version available: 2.2", status.getText().toString());
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertEquals(main.getString(R.string.settings), menu.getItem(0).getTitle());
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        // Settings is expected to open for a result, as Main's menu handler starts it.
        assertEquals(Ajustes.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    private static Main launchMain(long firstLaunch) {
        // commit, not apply, so the stored first-launch time is in place before the activity reads
        // it.
        prefs.edit().putLong("date_firstlaunch", firstLaunch).commit();
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    @Test
    public void ratingPromptFromThirdLaunchAfter72Hours() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // 73 hours ago, one hour past the 72-hour threshold.
        long daysAgo = System.currentTimeMillis() - 73 * 3600 * 1000L;
        launchMain(daysAgo);
        launchMain(daysAgo);
        // The third launch is dated now, so the count is high enough but too little time has
        // passed, and no dialog shows.
        launchMain(System.currentTimeMillis());
        assertNull(ShadowDialog.getLatestDialog());

        // The fourth launch, with the first-launch time back at 73 hours ago, is the first to show
        // the dialog.
        Main main = launchMain(daysAgo);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.rating_dialog_text), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=es.torsania.updateforwhatsap", shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());

        // Once rated, a further launch shows no new dialog and the count stays at four, so
        // launches after the choice are not counted.
        launchMain(daysAgo);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(4, prefs.getLong("launch_count", 0));

        // Without a store app the web page opens, and the choice is still kept.
        prefs.edit().putBoolean("dontshowagain", false).commit();
        main = launchMain(daysAgo);
        // With checkActivities on, only intents given a ResolveInfo can start; the store link
        // fails and the registered web page opens instead.
        shadowOf(main.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=es.torsania.updateforwhatsap"));
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
        assertTrue(prefs.getBoolean("dontshowagain", false));
    }
}
