// Stand-in for the Google Mobile Ads SDK's service registry (obfuscated as zzu): i() gives the
// reporter of caught exceptions, which logs them.
package com.google.android.gms.ads.internal;

import android.util.Log;

public class zzu {
    private static final zzu reporter = new zzu();

    public static zzu i() {
        return reporter;
    }

    public void a(Throwable error, String where) {
        Log.e("Ads", where, error);
    }
}
