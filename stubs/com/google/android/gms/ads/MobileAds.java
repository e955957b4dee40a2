package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for the Mobile Ads SDK entry point, which needs Google's ad servers: initialisation
 * completes at once, with no adapters.
 */
public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            // This runs at once on the caller's thread; the Mobile Ads SDK calls the listener
            // later, once initialisation has finished.
            listener.onInitializationComplete(new InitializationStatus());
        }
    }
}
