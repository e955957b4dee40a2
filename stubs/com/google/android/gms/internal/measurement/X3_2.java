package com.google.android.gms.internal.measurement;

/**
 * Stand-in for an internal class of the Firebase measurement library, named only by
 * DispatchReceiver's kind 0; the app never reaches it.
 */
public final class X3_2 {
    private X3_2() {
    }

    public static void a() {
    }
}
