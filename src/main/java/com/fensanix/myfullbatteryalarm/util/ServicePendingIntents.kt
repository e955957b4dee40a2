/*
 * Builds a PendingIntent that starts the given intent as a foreground service when it fires.
 */
package com.fensanix.myfullbatteryalarm.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * The PendingIntent MyServiceWorker's alarms use on Android S and later: a foreground-service
 * start, immutable.
 */
object ServicePendingIntents {
    /**
     * getForegroundService needs API 26, hence the RequiresApi; FLAG_IMMUTABLE stops the holder
     * from changing the intent when it is sent.
     */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun create(context: Context, requestCode: Int, intent: Intent): PendingIntent =
        PendingIntent.getForegroundService(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE)
}
