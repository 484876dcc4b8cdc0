/*
 * Resolves the package's launch intent, builds and sets up that activity under Robolectric, and
 * prints its simple class name and the text of every shown, non-empty TextView found depth-first
 * from the decor view. It then repeats with the activity that screen started, and stops when a
 * screen starts none or the package has no launcher activity.
 */
package es.torsania.updateforwhatsap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a phone does, from the manifest's launcher activity, and prints each screen
 * that it reaches with the text that it shows. Kept out of the default test run: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Runs work posted to the main thread, such as delayed callbacks, so that its changes
            // show before the screen is printed.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + screen.getSimpleName() + " ==");
            print(activity.getWindow().getDecorView());
            // Null when this screen started nothing, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
