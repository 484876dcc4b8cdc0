/*
 * Shows a splash while a MoPub interstitial loads and then leaves for the main screen, once the ad
 * is done or once a five-second timeout runs. navigated and adLoaded are shared with
 * SplashTimeoutTask and SplashAdListener, which the launch tests expect to open Main only once.
 */
package es.torsania.updateforwhatsap;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.mopub.mobileads.MoPubInterstitial;

public class Splash extends Activity {
    boolean navigated = false;
    boolean adLoaded = false;
    final Handler handler = new Handler();
    final Runnable timeoutRunnable = new SplashTimeoutTask(this);
    private MoPubInterstitial interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitial = new MoPubInterstitial(this, "");
        interstitial.setInterstitialAdListener(new SplashAdListener(this));
        interstitial.load();
        handler.postDelayed(timeoutRunnable, 5000);
    }

    @Override
    protected void onDestroy() {
        interstitial.destroy();
        super.onDestroy();
    }
}
