// Stand-in for the Google Mobile Ads SDK's logger (obfuscated as qu).
package com.google.android.gms.b;

import android.util.Log;

public final class qu {
    public static void d(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
