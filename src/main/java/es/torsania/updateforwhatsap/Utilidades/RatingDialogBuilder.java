package es.torsania.updateforwhatsap.Utilidades;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.rey.material.app.SimpleDialog;
import com.rey.material.app.e;

final class RatingDialogBuilder extends SimpleDialog.Builder {
    final Context context;
    final SharedPreferences.Editor editor;

    RatingDialogBuilder(int resId, Context context, SharedPreferences.Editor editor) {
        super(resId);
        this.context = context;
        this.editor = editor;
    }

    public void a(e dialog) {
        // Opens the store page for this app's own package (its web page when no store app is
        // installed), then stores "dontshowagain" so AppRater stops showing the dialog.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
        // Next dialog won't show
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
        super.a(dialog);
    }

    public void b(e dialog) {
        super.b(dialog);
    }
}
