// Stand-in for the support library's AppCompatActivity (obfuscated as m), on the framework Activity.
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.app.z;
import android.support.v7.widget.Toolbar;

public class m extends Activity {
    public z f() {
        return new z(getFragmentManager());
    }

    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
