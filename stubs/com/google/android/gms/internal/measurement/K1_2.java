package com.google.android.gms.internal.measurement;

/** Stand-in for a pair type (first {@code w}, second {@code x_3}) of the FastAdapter select
 * extension, named by the library branch of app.home.callbacks.HomeClickListener. */
public class K1_2 {
    public Object w;
    public Object x_3;
}
