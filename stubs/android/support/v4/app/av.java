// Stand-in for the support library's NotificationCompat (obfuscated as av): its builder d and
// big text style c build a framework Notification.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Calls the framework Notification.Builder directly, so unlike the support library it has no
 * fallback for API levels that lack those framework calls.
 */
public class av {
    public static class d {
        private final Notification.Builder b;

        public d(Context context) {
            b = new Notification.Builder(context);
        }

        public d a(int icon) {
            b.setSmallIcon(icon);
            return this;
        }

        public d a(CharSequence title) {
            b.setContentTitle(title);
            return this;
        }

        public d b(CharSequence text) {
            b.setContentText(text);
            return this;
        }

        public d a(c style) {
            b.setStyle(style.b);
            return this;
        }

        public d a(boolean autoCancel) {
            b.setAutoCancel(autoCancel);
            return this;
        }

        public d b(boolean onlyAlertOnce) {
            b.setOnlyAlertOnce(onlyAlertOnce);
            return this;
        }

        public d a(PendingIntent intent) {
            b.setContentIntent(intent);
            return this;
        }

        public Notification a() {
            return b.build();
        }
    }

    public static class c {
        final Notification.BigTextStyle b = new Notification.BigTextStyle();

        public c a(CharSequence text) {
            b.bigText(text);
            return this;
        }
    }
}
