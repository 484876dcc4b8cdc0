package es.torsania.updateforwhatsap;

import android.content.Intent;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * Interstitial callbacks for the Splash screen, racing the timeout task through Splash's shared
 * navigated and adLoaded flags. A load or failure that arrives before the timeout cancels the
 * timeout runnable and sets adLoaded; a load then shows the ad, while a failure goes straight to
 * Main. Dismissing the ad also opens Main and finishes the splash.
 */
class SplashAdListener implements MoPubInterstitial.InterstitialAdListener {
    final Splash splash;

    SplashAdListener(Splash splash) {
        this.splash = splash;
    }

    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        // Once the timeout has set navigated, a late ad is dropped so it cannot appear over Main.
        if (!splash.navigated) {
            // Parar el timeout del navegador
            splash.handler.removeCallbacks(splash.timeoutRunnable);
            splash.adLoaded = true;
            interstitial.show();
        }
    }

    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        if (!splash.navigated) {
            // Parar el timeout del navegador
            splash.handler.removeCallbacks(splash.timeoutRunnable);
            // Set even on failure so the timeout task, should it still run, skips its own
            // navigation.
            splash.adLoaded = true;
            Intent intent = new Intent(splash, Main.class);
            splash.startActivity(intent);
            splash.finish();
        }
    }

    public void onInterstitialShown(MoPubInterstitial interstitial) {
        // Ad mostrado
    }

    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        // Ad clickado
    }

    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        // Ad cerrado
        Intent intent = new Intent(splash, Main.class);
        splash.startActivity(intent);
        splash.finish();
    }
}
