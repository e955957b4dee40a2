package com.google.android.gms.internal.ads;

/**
 * Stand-in for the messaging library's internal sync task that DispatchReceiver's kind 12 (and
 * its register()) works for; the app never reaches it.
 */
public class ye {
    public Object y;

    public boolean a() {
        return false;
    }
}
