// Stand-in for the support library's AlertDialog (obfuscated as l), with its builder a.
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class l {
    public static class a {
        private final AlertDialog.Builder c;

        public a(Context context) {
            c = new AlertDialog.Builder(context);
        }

        public a b(CharSequence message) {
            c.setMessage(message);
            return this;
        }

        public a b(CharSequence text, DialogInterface.OnClickListener listener) {
            c.setPositiveButton(text, listener);
            return this;
        }

        /**
         * Returns a framework AlertDialog, not the support library's own AlertDialog.
         */
        public AlertDialog b() {
            return c.create();
        }
    }
}
