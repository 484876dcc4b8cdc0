// Stand-in for the Google Mobile Ads SDK's ad view message handlers (obfuscated as fm);
// i is the "/log" handler, which logs the message's "string".
package com.google.android.gms.b;

import java.util.Map;

public interface fm {
    fm i = (view, message) -> qu.d(message.get("string"), null);

    void a(ih view, Map<String, String> message);
}
