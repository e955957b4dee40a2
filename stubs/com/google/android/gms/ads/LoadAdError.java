package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads SDK's ad load failure (see InterstitialAd); loads in the stand-in
 * never fail, so nothing outside this package creates one.
 */
public class LoadAdError extends AdError {
    LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
