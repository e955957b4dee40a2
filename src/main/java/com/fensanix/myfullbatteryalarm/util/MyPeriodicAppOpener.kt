/*
 * A WorkManager coroutine worker that can run as foreground work. getForegroundInfo makes sure a
 * notification channel exists, then builds a silent, ongoing notification. It posts that
 * notification under id 136 when the permission rules allow, and gives WorkManager the same id.
 * doWork only records a boolean flag in the app preferences and reports success. The two methods
 * share nothing but the application context held in mContext.
 */
package com.fensanix.myfullbatteryalarm.util

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.util.VibrationUtils as NotificationChannels
import com.fensanix.myfullbatteryalarm.R
import helper.AppHelper

class MyPeriodicAppOpener(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams)
{
    /**
     * Keeps the application context rather than the context the worker was built with.
     */
    val mContext: Context = appContext.applicationContext

    override suspend fun getForegroundInfo(): ForegroundInfo
    {
        val context = mContext
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Channel APIs exist only from Android O, so this check sits inside the SDK guard. A
            // channel is created only when NotificationChannels.existing returns null, so repeated
            // runs do not create it again.
            if (AppHelper.supportsChannels() && NotificationChannels.existing(notificationManager) == null)
            {
                notificationManager.createNotificationChannel(NotificationChannels.create())
            }
        }

        val channelID = "APP_OPEN"
        val title = context.resources.getString(R.string.app_name)
        val builder = NotificationCompat.Builder(context.applicationContext, channelID).apply {
            setContentTitle(title)

            setSmallIcon(R.drawable.ic_battery_icon_splash)
            setOngoing(true)
            setShowWhen(false)
            setCategory(NotificationCompat.CATEGORY_SERVICE)
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setChannelId(channelID)
            setSilent(true)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setColor(ContextCompat.getColor(context, R.color.black0800))
        }

        // Posting the notification needs the notification permission on newer SDKs
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        if (AppHelper.needsNotificationPermission())
        {
            if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED)
            {
                notificationManagerCompat.notify(136, builder.build())
            }
        }
        else
        {
            notificationManagerCompat.notify(136, builder.build())
        }

        // build() is called again here, so WorkManager gets a separate Notification object built
        // from the same settings. Because it uses id 136, the same id as the posted one, both
        // occupy one notification slot.
        val notification: Notification = builder.build()
        return ForegroundInfo(
            136, notification, 0
        )
    }

    override suspend fun doWork(): ListenableWorker.Result
    {
        // apply() changes the in-memory preferences at once and writes to disk in the background,
        // so readers see the flag as soon as this returns.
        val editor = AppHelper.getPreferences(mContext).edit()
        editor.putBoolean("key_Every30Mins", true)
        editor.apply()

        onStopped()
        return ListenableWorker.Result.success()
    }
}
