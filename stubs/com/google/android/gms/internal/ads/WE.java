package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for an internal class of the Mobile Ads library, named only by DispatchReceiver's kind
 * 9 (audio capabilities); the app never reaches it.
 */
public class WE {
    public static Object c(Context context, Intent intent, WD attributes, aF device) {
        return null;
    }
}
