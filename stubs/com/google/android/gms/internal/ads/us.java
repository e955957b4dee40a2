package com.google.android.gms.internal.ads;

/**
 * Stand-in for an internal class of the Mobile Ads library, named only by DispatchReceiver's kind
 * 8 (a network type observer); the app never reaches it.
 */
public class us {
    public static void e(us observer, int networkType) {
    }
}
