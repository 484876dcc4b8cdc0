// Stand-in for the Google Mobile Ads SDK's ad request service (obfuscated as oo). There is no ad
// server here: every request it can read is answered with "no fill".
package com.google.android.gms.b;

import com.google.android.gms.ads.internal.request.AdRequestInfoParcel;
import com.google.android.gms.ads.internal.request.AdResponseParcel;
import com.google.android.gms.ads.internal.request.zzl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class oo {
    public static final int NO_FILL = 3;
    private static final ExecutorService worker = Executors.newCachedThreadPool();

    public AdResponseParcel a(AdRequestInfoParcel request) {
        if (request.a.isEmpty()) throw new IllegalArgumentException("No ad unit id");
        return new AdResponseParcel(NO_FILL);
    }

    /** Loads the response on a worker thread and hands it to the listener. */
    public Future<?> a(AdRequestInfoParcel request, zzl listener) {
        return worker.submit(new ov(this, request, listener));
    }

    /** Sets up an ad view for the ad's messages. */
    public void a(ih view) {
        sh setup = new ou(this);
        setup.a(view);
    }
}
