package com.google.android.gms.internal.ads;

/**
 * Stand-in for an internal class of the Mobile Ads library, named only by DispatchReceiver's kind
 * 7; the app never reaches it.
 */
public class T5 {
    public void c(int reason) {
    }
}
