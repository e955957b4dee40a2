package com.google.android.gms.internal.ads;

/**
 * Stand-in for an internal class of the Mobile Ads library, named only by DispatchReceiver's kind
 * 6; the app never reaches it.
 */
public class p5_2 {
    public void c() {
    }
}
