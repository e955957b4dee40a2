/*
 * A WorkManager job that restarts LowBatteryService when needed. doWork checks
 * LowAlarmChecks.isServiceEnabled and the companion isServiceRunning. It calls launchService only
 * when the service is enabled and no foreground instance is found. launchService sends a START
 * intent through a foreground start or a plain start, chosen from the SDK helpers and
 * AppModule.visible. getForegroundInfo gives WorkManager a silent, ongoing CHECK_CHARGE
 * notification with id 734 for foreground runs.
 */
package com.fensanix.myfullbatteryalarm.util

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.fensanix.myfullbatteryalarm.AppModule
import com.fensanix.myfullbatteryalarm.R
import com.fensanix.myfullbatteryalarm.service.LowBatteryService
import helper.AppHelper
import lowalarm.LowAlarmChecks

class MyPeriodicLowServiceWorker(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams)
{
    val mContext: Context = appContext.applicationContext

    override suspend fun getForegroundInfo(): ForegroundInfo
    {
        val context = mContext
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            val chargeChannelID = "CHECK_CHARGE"
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel is created only while getNotificationChannel returns null. Later runs
            // reuse it unchanged.
            if (AppHelper.supportsChannels() && notificationManager.getNotificationChannel(chargeChannelID) == null)
            {
                val channel = NotificationChannel(chargeChannelID, "Temperature Health", NotificationManager.IMPORTANCE_HIGH)
                notificationManager.createNotificationChannel(channel)
            }
        }

        val channelID = "CHECK_CHARGE"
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

        try
        {
            // The post is wrapped so that a failure, such as missing notification permission, is
            // printed and does not stop the ForegroundInfo from being returned.
            NotificationManagerCompat.from(context).notify(734, builder.build())
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }

        // This build() call makes a second Notification object from the same builder. Sharing id
        // 734 keeps the posted notification and the foreground notification in one slot.
        val notification: Notification = builder.build()
        return ForegroundInfo(
            734, notification, 0
        )
    }

    override suspend fun doWork(): ListenableWorker.Result
    {
        try
        {
            // Success is returned even when this block throws, so a failed launch is not retried
            // by WorkManager for this run.
            if (LowAlarmChecks.isServiceEnabled(mContext) && !isServiceRunning(mContext))
            {
                launchService()
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }

        return ListenableWorker.Result.success()
    }

    fun launchService()
    {
        val context = mContext
        val intent = Intent(context, LowBatteryService::class.java)
        intent.action = "START"
        // When AppModule.visible is true, the plain startService branch runs on every SDK,
        // and that branch skips the enabled and running checks.
        if (AppHelper.isNewerSdk() && !AppModule.visible)
        {
            // The enabled and running checks are repeated just before starting.
            // ContextCompat.startForegroundService uses a foreground start on Android O and later
            // and a plain start earlier.
            if (LowAlarmChecks.isServiceEnabled(context) && !isServiceRunning(context))
            {
                ContextCompat.startForegroundService(context, intent)
            }
        }
        else if (AppHelper.supportsChannels() && !AppModule.visible)
        {
            // Same gating and start call as the first branch. Either SDK helper returning true
            // leads here while the app is not visible.
            if (LowAlarmChecks.isServiceEnabled(context) && !isServiceRunning(context))
            {
                ContextCompat.startForegroundService(context, intent)
            }
        }
        else
        {
            context.startService(intent)
        }
    }

    companion object
    {
        // Checks whether the service is running in the foreground
        fun isServiceRunning(context: Context?): Boolean
        {
            var serviceRunning = false
            if (context != null)
            {
                try
                {
                    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    // Every running-service entry is checked with no break. Only an entry that
                    // matches LowBatteryService and is in the foreground sets the result to true.
                    for (service in manager.getRunningServices(Int.MAX_VALUE))
                    {
                        if (LowBatteryService::class.java.name == service.service.className)
                        {
                            if (service.foreground) serviceRunning = true
                        }
                    }
                }
                catch (e: Exception)
                {
                    // After an exception, the result collected so far is returned, so a failure
                    // before any foreground match reads as not running. That lets doWork launch
                    // the service.
                    e.printStackTrace()
                }
            }

            return serviceRunning
        }
    }
}
