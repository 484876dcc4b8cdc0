// Stand-in for the Google Mobile Ads SDK's remote ad response listener (obfuscated as zzl).
package com.google.android.gms.ads.internal.request;

import android.os.RemoteException;

public interface zzl {
    void a(AdResponseParcel response) throws RemoteException;
}
