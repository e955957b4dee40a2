package com.google.android.gms.ads;

import androidx.annotation.NonNull;

/**
 * Stand-in for the Mobile Ads SDK's full-screen ad callback (see InterstitialAd): the stand-in ad
 * reports shown and then dismissed on show().
 */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
    }
}
