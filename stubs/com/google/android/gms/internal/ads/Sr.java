package com.google.android.gms.internal.ads;

import android.telephony.TelephonyCallback;

/**
 * Stand-in for an internal class of the Mobile Ads library, named only by DispatchReceiver's kind
 * 8 (the display-info callback of the network type observer); the app never reaches it.
 */
public class Sr extends TelephonyCallback {
    public final us observer;

    public Sr(us observer) {
        this.observer = observer;
    }
}
