/*
 * Runs as a WorkManager coroutine worker that restarts two alarm services when they are enabled
 * but not running in the foreground. doWork asks the two companion checks, which scan
 * ActivityManager's running-service list for each service class, and calls the matching schedule
 * method only when that check finds no foreground instance. Each schedule method builds a
 * PendingIntent that starts its service and hands it to AlarmManager as an alarm-clock alarm a few
 * seconds ahead. getForegroundInfo supplies the notification WorkManager uses if the work is run
 * in the foreground. The only state the methods share is the stored context.
 */
package com.fensanix.myfullbatteryalarm.util

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.fensanix.myfullbatteryalarm.R
import com.fensanix.myfullbatteryalarm.service.LowBatteryService
import com.fensanix.myfullbatteryalarm.service.MyIntentService
import app.sessions.SettingsKeys
import lowalarm.LowAlarmChecks
import java.util.Calendar
import java.util.Random

/**
 * The context passed to the superclass is also kept in a var property, and every method reads it
 * from there.
 */
class MyServiceWorker(var context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {


    @SuppressLint("MissingPermission")
    override suspend fun doWork(): Result {
        // One try wraps both blocks, so an exception in the first block also skips the low-battery
        // check.
        try {

            // An instance that is running but not in the foreground counts as not running, so it
            // still gets an alarm.
            if (SettingsKeys.isServiceEnabled(context) && !isIntentServiceRunning(context)) {
                scheduleServiceAlarm()

        }
            if (LowAlarmChecks.isServiceEnabled(context) && !isLowBatteryServiceRunning(context)) {
                scheduleLowBatteryAlarm()
            }
        } catch (e: Exception) {
        }

            // Success is returned even after a caught exception, so WorkManager never retries a
            // failed pass.
            return Result.success()
    }

    companion object {
        @JvmStatic
        fun isIntentServiceRunning(context: Context?): Boolean {
            var serviceFound = false
            if (context != null) {
                try {
                    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    // Int.MAX_VALUE is the upper bound on the list size, so no running entry is
                    // cut off.
                    val serviceList: List<ActivityManager.RunningServiceInfo> = activityManager.getRunningServices(Int.MAX_VALUE)
                    for (serviceInfo in serviceList) {
                        if (serviceInfo.service.className == MyIntentService::class.java.name) {
                            if (serviceInfo.foreground) {
                                serviceFound = true
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return serviceFound
        }


        @JvmStatic
        fun isLowBatteryServiceRunning(context: Context?): Boolean {
            var serviceFound = false
            if (context != null) {
                try {
                    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    val serviceList: List<ActivityManager.RunningServiceInfo> = activityManager.getRunningServices(Int.MAX_VALUE)
                    for (serviceInfo in serviceList) {
                        if (serviceInfo.service.className == LowBatteryService::class.java.name) {
                            if (serviceInfo.foreground) {
                                serviceFound = true
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return serviceFound
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The "CHECK_CHARGE" channel is created here only on API 31 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val channel = NotificationChannel("CHECK_CHARGE", "Temperature Health", NotificationManager.IMPORTANCE_HIGH)
                nm.createNotificationChannel(channel)
            }
        }
        val title = context.resources.getString(R.string.app_name)
        val builder = NotificationCompat.Builder(applicationContext, "CHECK_CHARGE")
        builder.setContentTitle(title)
        builder.setSmallIcon(R.drawable.alarm_noti)
        builder.setOngoing(true)
        builder.setShowWhen(false)
        builder.setCategory(Notification.CATEGORY_SERVICE)
        builder.priority = NotificationCompat.PRIORITY_HIGH
        builder.setChannelId("CHECK_CHARGE")
        builder.setSilent(true)
        // No setForegroundServiceBehavior(IMMEDIATE): core 1.6 lacks it, so the default applies.
        builder.color = ContextCompat.getColor(context, R.color.purpleDark)
        // The notification is posted directly under id 756. The ForegroundInfo below uses the same
        // id, so both share one notification slot.
        NotificationManagerCompat.from(context).notify(756, builder.build())
        val noti = builder.build()
        // The third argument, 0, passes no foreground service type.
        return ForegroundInfo(756, noti, 0)
    }

    /**
     * The request code is random in 0 to Int.MAX_VALUE - 1. This usually makes the PendingIntent
     * distinct from earlier ones instead of matching and reusing them.
     */
    fun scheduleServiceAlarm() {

            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val rand = Random()
            val alarmId = rand.nextInt(Int.MAX_VALUE)
            val currentCal = Calendar.getInstance()
            currentCal.timeInMillis = System.currentTimeMillis()
            val pi: PendingIntent
            var intent: Intent
            intent = Intent(context, MyIntentService::class.java)
            intent.action = "START"
            // The flags depend on the API level. From API 31 the intent is built by
            // ServicePendingIntents.create. On API 23 to 30 it uses FLAG_IMMUTABLE, which first
            // exists at 23. Below 23 it uses FLAG_ONE_SHOT.
            pi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        ServicePendingIntents.create(
                            context,
                            alarmId,
                            intent
                        )
                    } else {
                        PendingIntent.getService(
                            context,
                            alarmId,
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                    }

            } else {
                PendingIntent.getService(
                    context,
                    alarmId,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT
                )
            }

            // The same PendingIntent is both the alarm's show intent and its operation. The alarm
            // fires one second ahead: for a current time of 5,000,000 ms it is set to 5,001,000
            // ms.
            am.setAlarmClock(AlarmManager.AlarmClockInfo(
                currentCal.timeInMillis + 1000,
                pi
            ), pi)

    }

    /**
     * Mirrors scheduleServiceAlarm but starts LowBatteryService and waits longer before firing.
     */
    fun scheduleLowBatteryAlarm() {
            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val rand = Random()
            val alarmId = rand.nextInt(Int.MAX_VALUE)
            val currentCal = Calendar.getInstance()
            currentCal.timeInMillis = System.currentTimeMillis()
            val pi: PendingIntent
            var intent: Intent
            intent = Intent(context, LowBatteryService::class.java)
            intent.action = "START"
            pi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        ServicePendingIntents.create(
                            context,
                            alarmId,
                            intent
                        )
                    } else {
                        PendingIntent.getService(
                            context,
                            alarmId,
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                    }

            } else {
                PendingIntent.getService(
                    context,
                    alarmId,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT
                )
            }
            // The delay here is 10,000 ms rather than 1,000. A current time of 5,000,000 ms gives
            // a trigger at 5,010,000 ms.
            am.setAlarmClock(AlarmManager.AlarmClockInfo(
                currentCal.timeInMillis + 10000,
                pi
            ), pi)
    }
}
