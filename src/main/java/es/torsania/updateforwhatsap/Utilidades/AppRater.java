/*
 * Decides at each launch whether to show the rating dialog, keeping a launch count and a start
 * time in the default SharedPreferences. After at least 3 launches and 72 hours since the stored
 * start, the dialog is shown and the start is reset, so it returns every 72 hours until the rate
 * button stores "dontshowagain". showRatingDialog uses the fragment manager saved by the last
 * showIfNeeded call.
 */
package es.torsania.updateforwhatsap.Utilidades;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.z;

import com.rey.material.app.e;

import es.torsania.updateforwhatsap.R;

public class AppRater {

    private static z fragmentManager;

    public static void showIfNeeded(Context context, z applicationFragmentManager) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Check if should show dialog
        fragmentManager = applicationFragmentManager;
        if (prefs.getBoolean("dontshowagain", false)) return;

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least 3 launches and 3 days before opening
        if (launch_count >= 3) {
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (1000 * 60 * 60 * 72)) { //3 days
                showRatingDialog(context, editor);
                //set new counting time
                editor.putLong("date_firstlaunch", System.currentTimeMillis());
            }
        }
        // One commit writes the count, the start time and its reset together.
        editor.commit();
    }
    public static void showRatingDialog(Context context, SharedPreferences.Editor editor){
        RatingDialogBuilder ratingDialog = new RatingDialogBuilder(R.style.SimpleDialogLight,context, editor);

        ratingDialog.d(context.getString(R.string.rating_dialog_text))
                .b(context.getString(R.string.rate_button))
                .c(context.getString(R.string.dialog_not_rate_button));

        e dialog = e.a(ratingDialog);
        dialog.a(fragmentManager,null);
    }
}
