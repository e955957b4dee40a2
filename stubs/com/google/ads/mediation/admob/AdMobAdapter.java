package com.google.ads.mediation.admob;

/**
 * Stand-in for the Mobile Ads SDK's AdMob network adapter, which needs Google's ad servers: it is
 * only the class key under which an ad request carries its AdMob extras (see AdRequest).
 */
public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
