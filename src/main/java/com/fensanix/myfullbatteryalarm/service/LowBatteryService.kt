/*
 * A lifecycle-aware service that shares its settings, player and flags with DispatchReceiver,
 * LowBatteryBinder and the IO jobs through public fields. onCreate first fetches the AlarmPlayer
 * from the component, because every setter and stop path reads the lateinit alarmPlayer. The IO
 * jobs feed the MutableLiveData fields, and main-thread observers copy each change into the player
 * or batteryLevel. START and STOP, or the saved switch after a sticky restart, drive it.
 * shutdownService undoes the start in this order: sound, notification, receiver, saved state, then
 * the service itself.
 */
package com.fensanix.myfullbatteryalarm.service

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.alarm.audio.AlarmPlayer
import app.batteryalarm.coroutines.ServiceComponent as ServiceComponentImpl
import app.consent.LanguageConfig
import app.receiver.DispatchReceiver
import app.service.bridge.IncreaseVolumeJob
import app.service.bridge.ChargingStateJob
import app.service.bridge.LowBatteryAlertJob
import app.service.bridge.LowBatteryBinder
import app.service.bridge.LowBatteryStateSetter
import app.service.bridge.ObserverAdapter
import app.service.bridge.PowerStateJob
import app.service.bridge.ServiceEvents as LowBatteryServiceInjector
import app.service.bridge.UriSettingJob
import app.util.VibrationUtils
import com.fensanix.myfullbatteryalarm.MainActivity
import com.fensanix.myfullbatteryalarm.R
import com.fensanix.myfullbatteryalarm.util.MyPeriodicLowServiceWorker
import dagger.hilt.android.internal.managers.ServiceComponentManager as ComponentHolder
import dagger.hilt.internal.GeneratedComponentManager as ComponentProvider
import helper.AppHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lowalarm.LowAlarmChecks
import java.util.concurrent.TimeUnit

/**
 * The low-battery alarm, MyIntentService's twin for the low level. START puts it in the
 * foreground and loads the low-alarm settings and ringtone; once the ringtone is set up,
 * ServiceUriCollector posts Task 5, which registers DispatchReceiver (kind 2) for battery changes.
 * On each broadcast at or below the level the receiver sounds the alarm once (isAlarmActive) and
 * posts the low notification; above it, a status notification. STOP stops the sound and the
 * service.
 */
class LowBatteryService : LifecycleService(), ComponentProvider<Any> {

    /**
     * Volatile so that a thread reading componentHolder outside the lock in generatedComponent
     * sees a fully built holder, not a half-made one.
     */
    @Volatile
    private var componentHolder: ComponentHolder? = null
    private val lock = Any()

    /** The alarm player (ApplicationComponent's alarmPlayerProvider); ServiceUriCollector sets its sound. */
    lateinit var alarmPlayer: AlarmPlayer
    /**
     * Keeps a second injectComponent call from fetching another player; super.onCreate still runs
     * on every call.
     */
    private var initialized = false

    // The low-alarm settings as LowBatteryPrefsHandler posts them: the low level, increase volume,
    // the repeat mode and vibrate. setupObservers copies each into the player or batteryLevel.
    @JvmField val lowLevelData = MutableLiveData<Int>(10)
    /**
     * These seeds are what the observers hand the player before the stored settings arrive.
     * lowLevelData's 10 matches batteryLevel's start.
     */
    @JvmField val increaseVolumeData = MutableLiveData<Boolean>(false)
    @JvmField val repeatData = MutableLiveData<Int>(5)
    @JvmField val vibrateData = MutableLiveData<Boolean>(false)

    /**
     * The level the alarm sounds at or below. It starts at the settings' default, 10, because
     * DispatchReceiver reads it on the first broadcast, before the settings may have loaded.
     */
    @JvmField
    var batteryLevel: Int? = 10

    /** The low-alarm switch, read again by DispatchReceiver on each broadcast. */
    var lowBatteryEnabled = false

    /** Set while the alarm is sounding, so that later broadcasts below the level do not restart it. */
    var isAlarmActive = false

    /**
     * Set once the service has been asked to start; MainActivity checks it to start it only once.
     * A plain field, as its accessors would clash with isAlarmActive's.
     */
    @JvmField
    var alarmActive = false

    /** Set once Task 5, which registers the battery receiver, has been posted. */
    var receiverRegistered = false

    val binder = LowBatteryBinder(this)

    /**
     * The same instance must be passed to registerReceiver and to unregisterReceiver in
     * shutdownService, because the platform matches a receiver by its object.
     */
    val batteryReceiver = DispatchReceiver(this, 2)

    /** The player under the name DispatchReceiver and LowBatteryStateSetter call it by. */
    fun getMusicController(): AlarmPlayer = alarmPlayer

    /**
     * The overridden onCreate does not call super, so this is the only place
     * LifecycleService.onCreate runs and moves the lifecycle to CREATED. The player is set before
     * that call.
     */
    fun injectComponent() {
        if (!initialized) {
            initialized = true
            // The component is cast through ServiceEvents to ServiceComponent to reach the
            // application component's provider. A component of any other type throws
            // ClassCastException here.
            alarmPlayer = (generatedComponent() as LowBatteryServiceInjector as ServiceComponentImpl)
                .applicationComponent.alarmPlayerProvider.get() as AlarmPlayer
        }
        super.onCreate()
    }

    // Lazily creates the component holder with double-checked locking, as MyIntentService does.
    override fun generatedComponent(): Any {
        if (componentHolder == null) {
            synchronized(lock) {
                if (componentHolder == null) {
                    componentHolder = ComponentHolder(this)
                }
            }
        }
        return componentHolder!!.generatedComponent()
    }

    override fun onCreate() {
        injectComponent()
        // A new instance starts with no sounding alarm, so the first broadcast at or below the
        // level can sound it.
        isAlarmActive = false
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // LifecycleService's onStartCommand moves the lifecycle to STARTED, which is when the
        // LiveData observers become active and receive values.
        super.onStartCommand(intent, flags, startId)

        // A null intent is a START_STICKY restart: the saved switch decides whether to resume or
        // stop, as in MyIntentService.
        if (intent != null) {
            // Any other action, or none, changes nothing, and the service still asks to be
            // restarted below.
            when (intent.action) {
                "START" -> startLowBatteryForeground()
                "STOP" -> shutdownService()
            }
        } else if (LowAlarmChecks.isLowEnabled(applicationContext)) {
            startLowService()
        } else {
            shutdownService()
        }

        // START_STICKY makes the system recreate the service after it is killed and call this
        // again with a null intent, the case handled above.
        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder {
        // super.onBind also moves the lifecycle to STARTED. Its result is not used; binder is
        // returned instead.
        super.onBind(intent)
        return binder
    }

    /** Puts the service in the foreground with the low-alarm notification, then starts it. */
    fun startLowBatteryForeground() {
        // Below Android 8 no channel is made and startForeground is not called, so there the
        // service runs as a plain started service.
        if (AppHelper.supportsNotificationChannels()) {
            val notificationManager =
                applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(VibrationUtils.createLowAlarmChannel())
            try {
                // The same id as showNotification, so the battery broadcasts update this one.
                startForeground(
                    LOW_NOTIFICATION_ID,
                    buildNotification(getString(R.string.low_alarm_on), getString(R.string.low_alarm_waiting))
                )
            } catch (e: Exception) {
                // startForeground can throw, for example ForegroundServiceStartNotAllowedException
                // on Android 12 and later when started from the background. The trace is printed
                // and startLowService still runs below.
                e.printStackTrace()
            }
        }
        // Set before startLowService, whose failures are swallowed, so MainActivity treats the
        // start as done either way.
        alarmActive = true
        startLowService()
    }

    /**
     * Records STARTED, loads the settings and the ringtone, and schedules the keep-alive worker
     * every 30 minutes (15 minutes flex, first after 5), as MyIntentService.startFullService does.
     */
    fun startLowService() {
        // An exception at any step skips the rest of this block and is dropped without a trace,
        // but the periodic worker below is still scheduled.
        try {
            val editor = LowAlarmChecks.prefs(this).edit()
            editor.putString("LOW_SERVICE_STATE", "STARTED")
            // apply writes in the background, while readers in this process see STARTED at once.
            editor.apply()

            setupObservers(applicationContext)

            if (LanguageConfig.instance == null) {
                LanguageConfig.instance = LanguageConfig()
            }
            LanguageConfig.instance?.updateLanguage2(applicationContext)

            isAlarmActive = false

            // Marks the service component enabled in the package manager. DONT_KILL_APP keeps the
            // running process alive, and an already enabled component is left as it is.
            packageManager.setComponentEnabledSetting(
                ComponentName(applicationContext, LowBatteryService::class.java),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
        } catch (e: Exception) {
        }

        // WorkManager runs the worker once in each 30-minute period, within its last 15 minutes.
        // For a period starting at minute 0, it runs somewhere between minute 15 and minute 30.
        val periodicWorkRequest = PeriodicWorkRequest.Builder(
            MyPeriodicLowServiceWorker::class.java,
            30,
            TimeUnit.MINUTES,
            15,
            TimeUnit.MINUTES
        )
            .setInitialDelay(5, TimeUnit.MINUTES)
            .addTag("TAG_PERIODIC_LOW_NOVAK")
            .build()

        // CANCEL_AND_REENQUEUE replaces any queued request under this unique name, so each start
        // restarts the schedule and its five-minute initial delay.
        WorkManager.getInstance(applicationContext)
            .enqueueUniquePeriodicWork("PERIODIC_LOW_ONE_TIME_SERVICE_NOVAK", ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE, periodicWorkRequest)
    }

    /**
     * Starts the four settings collectors and the ringtone load on IO, and copies each setting
     * into the player (vibrate, repeat mode, increase volume) or batteryLevel (the low level). The
     * default tone falls back from alarm to notification to ringtone, and with none of them set,
     * to the system's default alarm uri.
     */
    fun setupObservers(appContext: Context) {
        // All four jobs run in lifecycleScope, so they are cancelled when the service is
        // destroyed.
        lifecycleScope.launch(Dispatchers.IO) { LowBatteryAlertJob(this@LowBatteryService)() }
        lifecycleScope.launch(Dispatchers.IO) { IncreaseVolumeJob(this@LowBatteryService)() }
        lifecycleScope.launch(Dispatchers.IO) { ChargingStateJob(this@LowBatteryService)() }
        lifecycleScope.launch(Dispatchers.IO) { PowerStateJob(this@LowBatteryService)() }

        // getActualDefaultRingtoneUri returns null when the user has set that sound to none, so
        // each null falls through to the next type. For example, with the alarm sound set to none
        // and a notification sound set, the notification sound is used.
        var tone: Uri? = RingtoneManager.getActualDefaultRingtoneUri(appContext, RingtoneManager.TYPE_ALARM)
        if (tone == null) {
            tone = RingtoneManager.getActualDefaultRingtoneUri(appContext, RingtoneManager.TYPE_NOTIFICATION)
        }
        if (tone == null) {
            tone = RingtoneManager.getActualDefaultRingtoneUri(appContext, RingtoneManager.TYPE_RINGTONE)
        }
        if (tone == null) {
            tone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
        }
        // getDefaultUri returns a fixed settings uri for TYPE_ALARM, so tone is set by the time it
        // is read here.
        val toneString = tone!!.toString()
        val defaultTone: Uri = tone

        lifecycleScope.launch(Dispatchers.IO) {
            UriSettingJob(this@LowBatteryService, toneString, defaultTone)()
        }

        // Each observer is tied to the service lifecycle and gets the current value once the
        // service is started, so the seeds reach the player before the stored settings do. The
        // setter kind picks the target: 0 vibrate, 1 repeat, 2 increase volume, 3 level.
        vibrateData.observe(this, ObserverAdapter(0, LowBatteryStateSetter(this, 0)))
        repeatData.observe(this, ObserverAdapter(0, LowBatteryStateSetter(this, 1)))
        increaseVolumeData.observe(this, ObserverAdapter(0, LowBatteryStateSetter(this, 2)))
        lowLevelData.observe(this, ObserverAdapter(0, LowBatteryStateSetter(this, 3)))
    }

    /**
     * Stops the sound and the vibration. When the player was still playing or paused by a focus
     * loss, it also gives up audio focus and, if increase volume raised it, puts STREAM_MUSIC back
     * to the saved level.
     */
    fun stopAlarmSound() {
        // Cleared first, so the next broadcast at or below the level can sound the alarm again.
        isAlarmActive = false
        alarmPlayer.resumeOnFocus = false

        val player = alarmPlayer.player
        // Only a playing player, or one paused by a focus loss, is stopped and gives up focus. Any
        // other player is only reset and released below, which avoids calling MediaPlayer.stop on
        // a player that may be idle, where it throws IllegalStateException.
        if (player != null && (player.isPlaying || alarmPlayer.pausedByFocus)) {
            player.stop()
            player.reset()
            player.release()
            alarmPlayer.player = null
            // prepared belongs to AlarmPlayer's companion, so it is shared by every holder of the
            // class; it is cleared together with the player.
            AlarmPlayer.prepared = false

            // The AudioFocusRequest path needs Android 8 or later. Older releases drop focus
            // through the listener, which here is alarmPlayer itself.
            if (AppHelper.supportsNotificationChannels()) {
                val focusRequest = alarmPlayer.focusState.request
                if (focusRequest != null) {
                    VibrationUtils.abandonFocusRequest(alarmPlayer.focusState.manager, focusRequest)
                }
            } else {
                alarmPlayer.audioManager.abandonAudioFocus(alarmPlayer)
            }

            if (alarmPlayer.flag) {
                // FBA_DEVICE_ORG_LEVEL_KEY holds the level to put back, and 5 is used when none
                // was saved. For example, with 3 saved and the alarm at 15, STREAM_MUSIC returns
                // to 3.
                val deviceOrgLevel = AppHelper.getPreferences(this).getInt("FBA_DEVICE_ORG_LEVEL_KEY", 5)
                val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, deviceOrgLevel, 0)
            }
        } else if (player != null) {
            player.reset()
            player.release()
            alarmPlayer.player = null
            AlarmPlayer.prepared = false
        }

        try {
            // Cancelling stops the looping waveform, and a null vibrator is skipped. If cancel
            // throws, the field keeps its old vibrator.
            alarmPlayer.vibrator?.cancel()
            alarmPlayer.vibrator = null
        } catch (ignored: Exception) {
        }
    }

    /**
     * Stops the sound, removes the notification, unregisters the receiver, records STOPPED, then
     * stops the service and leaves the foreground.
     */
    fun shutdownService() {
        // Cleared first, so MainActivity may start the service again even if a later step fails.
        alarmActive = false
        // If stopAlarmSound fails, the notification cancel below is skipped too.
        try {
            stopAlarmSound()
            val notificationManager =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            notificationManager?.cancel(LOW_NOTIFICATION_ID)
        } catch (e: Exception) {
        }

        try {
            // unregisterReceiver throws when the receiver is not registered; the catch absorbs it.
            unregisterReceiver(batteryReceiver)
            receiverRegistered = false
        } catch (e: Exception) {
        }

        try {
            val editor = LowAlarmChecks.prefs(this).edit()
            editor.putString("LOW_SERVICE_STATE", "STOPPED")
            editor.apply()

            // stopSelf only asks the system to stop. The service is destroyed after this method
            // returns, so stopForeground below still runs.
            stopSelf()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                stopForeground(STOP_FOREGROUND_REMOVE)
            } else {
                stopForeground(true)
            }
        } catch (e: Exception) {
        }
    }

    /** Posts the low-alarm notification (title and text), replacing the previous one. */
    @SuppressLint("MissingPermission")
    fun showNotification(title: String, text: String) {
        // Built the same way as the foreground notification and posted under the same id, so it
        // replaces that notification in place.
        val notification = buildNotification(title, text)
        val notificationManager = NotificationManagerCompat.from(this)
        // Without POST_NOTIFICATIONS on Android 13 and later nothing is posted.
        if (AppHelper.needsNotificationPermission()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                notificationManager.notify(LOW_NOTIFICATION_ID, notification)
            }
        } else {
            notificationManager.notify(LOW_NOTIFICATION_ID, notification)
        }
    }

    /** The ongoing low-alarm notification; tapping it opens MainActivity. */
    private fun buildNotification(title: String, text: String): Notification {
        val targetIntent = Intent(this, MainActivity::class.java)
        // Request code 0 and the same target intent give back the same PendingIntent on every
        // call. Where FLAG_IMMUTABLE is not supported, FLAG_ONE_SHOT makes it usable only once.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            targetIntent,
            if (AppHelper.supportsImmutableFlag()) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_ONE_SHOT
        )

        // setSilent keeps the updates sent on each broadcast from making a sound or vibration; the
        // alarm itself is played by the player.
        return NotificationCompat.Builder(applicationContext, LOW_CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setSmallIcon(R.drawable.ic_not2)
            .setOngoing(true)
            .setContentIntent(pendingIntent)
            .setShowWhen(false)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setChannelId(LOW_CHANNEL_ID)
            .setSilent(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .build()
    }

    /**
     * 1997 differs from the full alarm's 1996, so both notifications can show at once.
     */
    companion object {
        /** The low-alarm notification, also the foreground one. */
        const val LOW_NOTIFICATION_ID = 1997

        /** The channel VibrationUtils.createLowAlarmChannel makes. */
        const val LOW_CHANNEL_ID = "CHANNEL_ID_LOW_BATTERY_ALARM"
    }
}
