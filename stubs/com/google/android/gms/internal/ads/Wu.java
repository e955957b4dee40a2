package com.google.android.gms.internal.ads;

import android.os.Build;

/**
 * Stand-in for an internal class of the Mobile Ads library, named only by DispatchReceiver's kind
 * 8: {@code a} is the SDK level. The app never reaches it.
 */
public final class Wu {
    public static int a = Build.VERSION.SDK_INT;

    private Wu() {
    }
}
