// Stand-in for the support library's WakefulBroadcastReceiver (obfuscated as k): a(Context, Intent)
// starts the service under a partial wake lock, a(Intent) releases it when the service is done.
package android.support.v4.b;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

public abstract class k extends BroadcastReceiver {
    private static final String EXTRA_ID = "wakeful_id";
    private static final SparseArray<PowerManager.WakeLock> locks = new SparseArray<>();
    private static int nextId = 1;

    public static ComponentName a(Context context, Intent intent) {
        synchronized (locks) {
            int id = nextId++;
            intent.putExtra(EXTRA_ID, id);
            ComponentName service = context.startService(intent);
            if (service != null) {
                PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                PowerManager.WakeLock lock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wakeful");
                lock.setReferenceCounted(false);
                lock.acquire(60 * 1000);
                locks.put(id, lock);
            }
            return service;
        }
    }

    public static boolean a(Intent intent) {
        int id = intent.getIntExtra(EXTRA_ID, 0);
        synchronized (locks) {
            PowerManager.WakeLock lock = locks.get(id);
            // Gives false when no lock is stored for the id; the support library's version logs a
            // warning and returns true there.
            if (lock == null) return false;
            lock.release();
            locks.remove(id);
            return true;
        }
    }
}
