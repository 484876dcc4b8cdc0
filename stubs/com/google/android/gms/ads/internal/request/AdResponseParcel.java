// Stand-in for the Google Mobile Ads SDK's ad response: a is its error code (0 for none given).
package com.google.android.gms.ads.internal.request;

public class AdResponseParcel {
    public final int a;

    public AdResponseParcel(int errorCode) {
        a = errorCode;
    }
}
