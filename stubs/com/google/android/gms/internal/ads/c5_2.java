package com.google.android.gms.internal.ads;

import android.net.NetworkCapabilities;

/**
 * Stand-in for an internal class of the Mobile Ads library, named only by NetworkStateCallback's
 * kind 1; the app never reaches it.
 */
public class c5_2 {
    public NetworkCapabilities w;
}
