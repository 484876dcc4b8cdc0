// Stand-in for SystemBarTint's tint manager (obfuscated as com.c.a.a): a view of the status bar's
// height at the top of the window, shown by a(true) and coloured by a(int).
package com.c.a;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class a {
    private final View b;

    public a(Activity activity) {
        // Always adds the view; SystemBarTint adds it only when the status bar is translucent.
        b = new View(activity);
        int height = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        ((ViewGroup) activity.getWindow().getDecorView()).addView(b, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(height), Gravity.TOP));
        b.setVisibility(View.GONE);
    }

    public void a(boolean enabled) {
        b.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void a(int colorRes) {
        b.setBackgroundResource(colorRes);
    }
}
