// Stand-in for the support library's fragment manager (obfuscated as z): it hands on the
// framework's FragmentManager of the activity that made it.
package android.support.v4.app;

import android.app.FragmentManager;

public class z {
    public final FragmentManager a;

    public z(FragmentManager manager) {
        a = manager;
    }
}
