package com.google.android.gms.internal.ads;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for an internal class of the Mobile Ads library, named only by NetworkStateCallback's
 * kind 2; the app never reaches it.
 */
public class Id {
    public final AtomicBoolean o = new AtomicBoolean();
}
