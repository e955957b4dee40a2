/*
 * Constant ids: _all is 0 and statisticsViewModel is 1.
 */
package com.fensanix.myfullbatteryalarm;

/** The data-binding variable ids (written by hand: no binding compiler in this build). */
public class BR {
    public static final int _all = 0;

    public static final int statisticsViewModel = 1;
}
