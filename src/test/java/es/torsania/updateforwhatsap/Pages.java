/*
 * Installs a process-wide URL stream handler once; each serve call then replaces the map, so only
 * the two known addresses answer. Any http or https URL gets a connection whose input is the
 * stored page's bytes. An address with no page throws FileNotFoundException, which reads like a
 * failed fetch.
 */
package es.torsania.updateforwhatsap;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLStreamHandler;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers the code's web addresses from this machine: each address serves the page put here.
 */
final class Pages {
    static final String OFFICIAL = "https://www.whatsapp.com/android/";
    static final String FALLBACK = "https://raw.githubusercontent.com/sample-dev/version/master/version";
    static final Map<String, String> served = new HashMap<>();
    private static boolean installed;

    static synchronized void serve(String official, String fallback) {
        // URL.setURLStreamHandlerFactory may be set only once per JVM, so this flag guards it
        // across tests.
        if (!installed) {
            // Returning null for other protocols leaves their default handlers in place.
            URL.setURLStreamHandlerFactory(protocol -> protocol.startsWith("http") ? new URLStreamHandler() {
                @Override
                protected HttpURLConnection openConnection(URL url) {
                    return new HttpURLConnection(url) {
                        @Override
                        public void connect() {
                        }

                        @Override
                        public InputStream getInputStream() throws FileNotFoundException {
                            String page = served.get(url.toString());
                            if (page == null) throw new FileNotFoundException(url.toString());
                            return new ByteArrayInputStream(page.getBytes());
                        }

                        @Override
                        public void disconnect() {
                        }

                        @Override
                        public boolean usingProxy() {
                            return false;
                        }
                    };
                }
            } : null);
            installed = true;
        }
        // Cleared first, so a null argument leaves that address unserved instead of keeping an
        // earlier page.
        served.clear();
        if (official != null) served.put(OFFICIAL, official);
        if (fallback != null) served.put(FALLBACK, fallback);
    }
}
