package com.google.android.gms.ads;

import androidx.annotation.NonNull;

/** Stand-in for the Mobile Ads SDK's error report (see InterstitialAd); the stand-in never reports one. */
public class AdError {
    /**
     * All three arguments are ignored here; the Mobile Ads SDK's AdError keeps code, message and
     * domain for its getters.
     */
    public AdError(int code, @NonNull String message, @NonNull String domain) {
    }
}
