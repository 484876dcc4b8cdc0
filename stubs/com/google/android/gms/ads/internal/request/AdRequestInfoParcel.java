// Stand-in for the Google Mobile Ads SDK's ad request: a is the ad unit id.
package com.google.android.gms.ads.internal.request;

public class AdRequestInfoParcel {
    public final String a;

    public AdRequestInfoParcel(String adUnitId) {
        a = adUnitId;
    }
}
