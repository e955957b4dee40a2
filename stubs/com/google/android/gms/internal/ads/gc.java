package com.google.android.gms.internal.ads;

/**
 * Stand-in for an internal class of the Mobile Ads library, named only by DispatchReceiver's kind
 * 9 (an audio capabilities receiver); the app never reaches it.
 */
public class gc {
    public Object C;
    public Object D;

    public void j(Object capabilities) {
    }
}
