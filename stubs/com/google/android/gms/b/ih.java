// Stand-in for the Google Mobile Ads SDK's ad view (obfuscated as ih): it hands each message
// to the handler registered under its path.
package com.google.android.gms.b;

import java.util.HashMap;
import java.util.Map;

public class ih {
    private final Map<String, fm> handlers = new HashMap<>();

    public void a(String path, fm handler) {
        handlers.put(path, handler);
    }

    /** A message from the ad's page. */
    public void b(String path, Map<String, String> message) {
        fm handler = handlers.get(path);
        if (handler != null) handler.a(this, message);
    }
}
