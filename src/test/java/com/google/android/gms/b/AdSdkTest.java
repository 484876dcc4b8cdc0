/*
 * Robolectric tests for the ad request path and the ad message handler. Each is judged by what the
 * listener receives and by what is logged under the Ads tag. load runs one request and blocks on
 * get, so the delivered parcel is in place before it is read.
 */
package com.google.android.gms.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.request.AdRequestInfoParcel;
import com.google.android.gms.ads.internal.request.AdResponseParcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    private static AdResponseParcel load(String adUnitId) throws Exception {
        AtomicReference<AdResponseParcel> delivered = new AtomicReference<>();
        new oo().a(new AdRequestInfoParcel(adUnitId), delivered::set).get();
        return delivered.get();
    }

    @Test
    public void listenerAlwaysGetsAParcel() throws Exception {
        assertEquals(oo.NO_FILL, load("unit").a);
        // An empty ad unit id is expected to give code 0, not NO_FILL.
        assertEquals(0, load("").a);
        // A listener that throws must not fail the request: get still returns, and the failure is
        // only logged.
        new oo().a(new AdRequestInfoParcel("unit"), response -> {
            throw new RemoteException("gone");
        }).get();
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.equals("Fail to forward ad response.")));
    }

    @Test
    public void logMessageReachesTheLogHandler() {
        ih view = new ih();
        new oo().a(view);
        view.b("/log", Collections.singletonMap("string", "ad says hello"));
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.equals("ad says hello")));
    }
}
