package es.torsania.updateforwhatsap.Utilidades;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class VersionChecker {

    // get the latest version from WhatsApp
    public String fetchLatestVersion() throws IOException {
        String latestVersion = "";
        String url = "https://www.whatsapp.com/android/";
        final String content = readUrl(url);
        try {
            // Example: "<p>Version 2.1</p>" gives first = 2 + 9 = 11 and last = 14, so the result
            // is "2.1". Only the first "</p>" is used. If the marker or "</p>" is missing, or
            // "</p>" comes before first, substring throws and the second URL is read.
            int marker = content.indexOf(">Version ");
            int first = marker < 0 ? -1 : marker + 9;
            int last = content.indexOf("</p>");
            latestVersion = content.substring(first, last);
        } catch (StringIndexOutOfBoundsException e) {
            // Problems with the official source, get it from github
            try {
                url = "https://raw.githubusercontent.com/sample-dev/version/master/version";
                // The body is returned as read, with its line breaks removed by readStream.
                latestVersion = readUrl(url);
            } catch (StringIndexOutOfBoundsException e2) {
                latestVersion = content;
            }
        }
        return latestVersion;
    }
    // get the currently installed version of WhatsApp
    public String getInstalledVersion(Context context) {
        String myVersion;
        try {
            // The result is an empty string when the package is not installed, and compareVersions
            // reads that as "0".
            myVersion = context.getPackageManager().getPackageInfo("com.whatsapp", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            myVersion = "";
        }
        return myVersion;
    }

    // Compare the two versions and return if is there a Newer version
    // < 0 = Installed is newer
    // 0 = Both versions are equal
    // 1 = Installed is older, or we don't know the online version
    public Integer compareVersions(String latestVersion, String myVersion) {
        int result;
        // Do we know the latest version?
        if (latestVersion.equals("")) {
            result = 1; // We don't know the online version
        }
        else {
            // We know the latest version
            // Do we know the installed version?
            if (myVersion.equals("")) myVersion = "0"; // Unknown

            // Return if is there a newer version comparing versions
            final String[] my = myVersion.split("\\.");
            final String[] last = latestVersion.split("\\.");
            int i = 0;
            // Equal parts are matched as text, so "02" and "2" stop the loop and then compare as
            // equal numbers, giving 0.
            while (i < my.length && i < last.length && my[i].equals(last[i])) {
                i++;
            }
            if (i < my.length && i < last.length) {
                result = Integer.signum(Integer.valueOf(last[i]).compareTo(Integer.valueOf(my[i])));
            }
            else {
                // When one version is a prefix of the other, the longer one counts as newer. For
                // example, latest "2.12" against installed "2.12.1" gives -1.
                result = Integer.signum(last.length - my.length);
            }
        }
        return result;
    }

    /**
     * The stream is closed even when reading throws.
     */
    private static String readUrl(String urlString) throws IOException {
        InputStream is = null;
        try {
            is = openUrlStream(urlString);
            return readStream(is);
        } finally {
            if (is != null) {
                is.close();
            }
        }

    }

    private static InputStream openUrlStream(String urlString)throws IOException  {

        URL url = new URL(urlString);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // A 10 s read timeout and a 15 s connect timeout both surface as IOException.
        conn.setReadTimeout(10000 /* milliseconds */);
        conn.setConnectTimeout(15000 /* milliseconds */);
        conn.setRequestMethod("GET");
        conn.setDoInput(true);
        conn.connect();
        return conn.getInputStream();
    }

    private static String readStream(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Uses the platform default charset, and lines are joined without any separator.
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        String line = br.readLine();
        while (line != null) {
            sb.append(line);
            line = br.readLine();
        }
        br.close();
        return sb.toString();
    }

}
