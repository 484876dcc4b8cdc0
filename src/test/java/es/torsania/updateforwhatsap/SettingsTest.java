/*
 * Robolectric tests for the settings screen, opened through Ajustes and read through its
 * SettingsFragment. They cover the toolbar tint and summaries, the update switch, the frequency
 * dialog, the links, the share and mail entries and their fallbacks, the rating and about dialogs,
 * and the premium purchase. setUp resets the store's owned item, whether it sells, and hasResult,
 * since all three are static and outlive a test.
 */
package es.torsania.updateforwhatsap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Ajustes ajustes;
    private Ajustes.SettingsFragment settings;

    @Before
    public void setUp() {
        InAppBillingService.setOwned(null);
        InAppBillingService.setSells(false);
        Ajustes.hasResult = false;
    }

    private void open() {
        ajustes = Robolectric.buildActivity(Ajustes.class).setup().get();
        // The fragment sits in content_frame; the tests read saved values through its preferences
        // field.
        settings = (Ajustes.SettingsFragment) ajustes.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Taps the preference; gives the activity that it starts. */
    private Intent click(String key) {
        settings.findPreference(key).performClick(settings.getPreferenceScreen());
        // Idling runs work the click posted, so the started activity is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(ajustes).getNextStartedActivity();
    }

    private static AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static ShadowAlertDialog dialog() {
        return shadowOf(latest());
    }

    /** Taps the latest dialog's button; tells whether the dialog still shows. */
    private static boolean tap(int button) {
        latest().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return latest().isShowing();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) ajustes.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void screenOpensWithToolbarTintAndSummaries() {
        open();
        assertNotNull(ajustes.getActionBar());
        ViewGroup decor = (ViewGroup) ajustes.getWindow().getDecorView();
        // The decor view's last child is expected to carry the mi_blue colour.
        ColorDrawable tint = (ColorDrawable) decor.getChildAt(decor.getChildCount() - 1).getBackground();
        assertEquals(ajustes.getColor(R.color.mi_blue), tint.getColor());
        assertEquals("Version 1.0", settings.findPreference("about").getSummary());
        // With nothing saved, frequency index 1 is the default and reads Daily.
        assertEquals("Daily", settings.findPreference("prefSyncFrequency1").getSummary());
    }

    @Test
    public void updateSwitchSchedulesAndCancels() {
        open();
        // Each click flips the switch: on schedules one alarm, off cancels it.
        click("prefUpdate");
        assertEquals(1, alarms().getScheduledAlarms().size());
        click("prefUpdate");
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void frequencyDialogOkSavesAndCancelKeeps() {
        open();
        click("prefSyncFrequency1");
        assertEquals(ajustes.getString(R.string.sync_freq), dialog().getTitle());
        ListView choices = (ListView) dialog().getView();
        assertEquals(3, choices.getCount());
        // Item 1 starts checked, matching the default. Choosing 2 and pressing OK saves 2, shows
        // Weekly and reschedules at seven days.
        assertEquals(1, choices.getCheckedItemPosition());
        choices.performItemClick(null, 2, 2);
        tap(AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, settings.preferences.getInt("prefSyncFrequency1", 1));
        assertEquals("Weekly", settings.findPreference("prefSyncFrequency1").getSummary());
        assertEquals(AlarmManager.INTERVAL_DAY * 7, alarms().peekNextScheduledAlarm().interval);

        click("prefSyncFrequency1");
        ((ListView) dialog().getView()).performItemClick(null, 0, 0);
        assertFalse(tap(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(2, settings.preferences.getInt("prefSyncFrequency1", 1));
    }

    @Test
    public void linksShareAndMailOpen() {
        open();
        assertEquals("https://translations.example/collaboration/project?id=37018", click("translate").getDataString());
        assertEquals("http://privacy.example/privacy_en", click("privacy").getDataString());
        assertEquals("market://search?q=pub:SampleDeveloper", click("more").getDataString());
        // Share goes through a chooser titled sh_via; the wrapped send intent carries the text,
        // the store link and a trailing newline.
        Intent share = click("share");
        assertEquals(ajustes.getString(R.string.sh_via), share.getStringExtra(Intent.EXTRA_TITLE));
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(ajustes.getString(R.string.sha_bo) + " https://play.google.com/store/apps/details?id=es.torsania.updateforwhatsap\n",
                shared.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(ajustes.getString(R.string.send_mail), click("support").getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void withoutStoreOrMailAppFallbacksRun() {
        open();
        // With checkActivities on, only intents given a ResolveInfo can start, so the store links
        // fail and the web addresses registered here open instead.
        shadowOf(ajustes.getApplication()).checkActivities(true);
        Uri web = Uri.parse("http://play.google.com/store/apps/developer?id=SampleDeveloper");
        shadowOf(ajustes.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
        assertEquals(web, click("more").getData());
        Uri page = Uri.parse("https://play.google.com/store/apps/details?id=es.torsania.updateforwhatsap");
        shadowOf(ajustes.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), new ResolveInfo());
        click("rate");
        tap(AlertDialog.BUTTON_POSITIVE);
        assertEquals(page, shadowOf(ajustes).getNextStartedActivity().getData());
        click("support");
        // No mail app resolves, so support shows a toast instead of starting an activity.
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateDialogOpensStorePageOrCloses() {
        open();
        click("rate");
        assertEquals(ajustes.getString(R.string.rating_dialog_text), dialog().getMessage().toString());
        assertEquals(ajustes.getString(R.string.dialog_not_rate_button), latest().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertFalse(tap(AlertDialog.BUTTON_NEGATIVE));
        assertNull(shadowOf(ajustes).getNextStartedActivity());
        click("rate");
        assertEquals(ajustes.getString(R.string.rate_button), latest().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        tap(AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=es.torsania.updateforwhatsap", shadowOf(ajustes).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutDialogShowsItsLayoutFullWidth() {
        open();
        click("about");
        assertEquals(ajustes.getString(R.string.about_activity), dialog().getTitle());
        assertEquals(ajustes.getString(R.string.app_name), ((TextView) dialog().getView()).getText());
        // The about dialog's window is expected to be widened to full width.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, latest().getWindow().getAttributes().width);
    }

    @Test
    public void unpaidPurchaseShowsMessageAndEnablesPremiumAgain() {
        open();
        // The store sells nothing here, so the purchase reports the item unavailable. The
        // description shows in a dialog, premium is enabled again and saveData stays false.
        click("premium");
        assertEquals("The store does not sell updateforwhatsap.", dialog().getMessage().toString());
        assertTrue(settings.findPreference("premium").isEnabled());
        assertFalse(settings.preferences.getBoolean("saveData", true));
    }

    @Test
    public void ownedPremiumIsRemoved() {
        // An owned item found during setup removes the premium entry and stores saveData true
        // before the test reads them.
        InAppBillingService.setOwned("updateforwhatsap");
        open();
        assertNull(settings.findPreference("premium"));
        assertTrue(settings.preferences.getBoolean("saveData", false));
    }

    @Test
    public void soldPremiumIsBoughtAndBackReturns111() {
        InAppBillingService.setSells(true);
        open();
        settings.findPreference("premium").performClick(settings.getPreferenceScreen());
        // Premium stays disabled while the purchase is under way.
        assertFalse(settings.findPreference("premium").isEnabled());
        // A result for request code 1 is not the purchase's, so it is refused and the purchase
        // stays pending.
        assertFalse(Ajustes.billingHelper.handleActivityResult(1, Activity.RESULT_OK, null));
        org.robolectric.shadows.ShadowActivity.IntentForResult purchase = shadowOf(ajustes).getNextStartedActivityForResult();
        // The fragment launches the purchase with request code 10001.
        assertEquals(10001, purchase.requestCode);
        // The result, carrying the item id, is expected to reach handleActivityResult and
        // PurchaseFinishedListener, which sets hasResult.
        shadowOf(ajustes).receiveResult(purchase.intent, Activity.RESULT_OK,
                new Intent().putExtra(InAppBillingService.ITEM_ID, "updateforwhatsap"));
        assertTrue(Ajustes.hasResult);
        assertNull(settings.findPreference("premium"));
        // Home with hasResult set finishes the screen with result code 111.
        ajustes.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(111, shadowOf(ajustes).getResultCode());
        assertTrue(ajustes.isFinishing());
    }
}
