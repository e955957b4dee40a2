package com.google.android.gms.internal.ads;

/**
 * Stand-in for an internal class of the Mobile Ads library, named only by DispatchReceiver's kind
 * 10; the app never reaches it.
 */
public class Sd {
    public void i() {
    }
}
