// Stand-in for the Google Mobile Ads SDK's untyped callback interface (obfuscated as sh).
package com.google.android.gms.b;

public interface sh {
    void a(Object target);
}
