/*
 * Receives the result of an interstitial ad load for MainActivity. Success stores the loaded ad on
 * the activity, and failure clears it. Both paths reset adRequested to false, so the activity can
 * request another ad after either outcome.
 */
package app.batteryalarm.coroutines;

import com.fensanix.myfullbatteryalarm.MainActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final MainActivity activity;

    public InterstitialLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        MainActivity mainActivity = this.activity;
        // Clearing the field also drops any ad stored by an earlier load.
        mainActivity.interstitialAd = null;
        mainActivity.adRequested = false;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        h5.h_2.e("interstitialAd", interstitialAd);
        MainActivity mainActivity = this.activity;
        mainActivity.interstitialAd = interstitialAd;
        mainActivity.adRequested = false;
    }
}
