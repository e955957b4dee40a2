/*
 * Holds the MainActivity whose interstitialAd field it clears when the full-screen ad ends or
 * cannot be shown.
 */
package app.batteryalarm.coroutines;

import com.fensanix.myfullbatteryalarm.MainActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen callback of the interstitial ad: an ad that was dismissed or failed to show cannot be
 * shown again, so the activity drops it.
 */
public final class InterstitialContentCallback extends FullScreenContentCallback {
    public final MainActivity activity;

    public InterstitialContentCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Other full-screen events keep FullScreenContentCallback's empty default handling, so the
        // field stays set while the ad is showing.
        this.activity.interstitialAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        this.activity.interstitialAd = null;
    }
}
