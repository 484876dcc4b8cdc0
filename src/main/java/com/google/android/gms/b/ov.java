/*
 * Runnable that asks the outer oo for an ad response to the stored request and forwards it to a
 * zzl listener, replacing a missing response with an AdResponseParcel built from 0.
 */
package com.google.android.gms.b;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.request.AdRequestInfoParcel;
import com.google.android.gms.ads.internal.request.AdResponseParcel;
import com.google.android.gms.ads.internal.request.zzl;
import com.google.android.gms.ads.internal.zzu;

class ov implements Runnable {
 final oo c;
 final zzl b;
 final AdRequestInfoParcel a;

 ov(oo outer, AdRequestInfoParcel request, zzl listener) {
  this.c = outer;
  this.a = request;
  this.b = listener;
 }

 @Override
 public void run() {
  AdResponseParcel response;
  try {
   response = this.c.a(this.a);
  } catch (Exception e) {
   zzu.i().a(e, "AdRequestServiceImpl.loadAdAsync");
   qu.d("Could not fetch ad response due to an Exception.", e);
   response = null;
  }

  // Null here covers both a thrown exception and a null result from oo, so the listener still
  // receives a response.
  if(response == null) {
   response = new AdResponseParcel(0);
  }

  try {
   this.b.a(response);
  } catch (RemoteException e) {
   qu.d("Fail to forward ad response.", e);
  }
 }
}
