package com.google.android.gms.internal.ads;

/**
 * Stand-in for an internal class of the Mobile Ads library, named only by DispatchReceiver's kind
 * 9 (audio attributes); the app never reaches it.
 */
public class WD {
}
