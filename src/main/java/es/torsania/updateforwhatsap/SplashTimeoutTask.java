package es.torsania.updateforwhatsap;

import android.content.Intent;
import android.util.Log;

/**
 * Timeout path of the splash screen: sets navigated so later ad callbacks are ignored, then opens
 * Main and finishes the splash only if no ad load or failure has set adLoaded.
 */
class SplashTimeoutTask implements Runnable {
    final Splash splash;

    SplashTimeoutTask(Splash splash) {
        this.splash = splash;
    }

    public void run() {
        // Timeout ok, navegar
        splash.navigated = true;
        if (!splash.adLoaded) {
            Log.d("Splash", "ejecutado por thread");
            // Si el anuncio no cargo navegamos.
            Intent intent = new Intent(splash, Main.class);
            splash.startActivity(intent);
            splash.finish();
        }
    }
}
