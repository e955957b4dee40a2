/*
 * Runs a foreground service that monitors charging, keeps an ongoing charging notification and
 * sounds a full-battery alarm through a ServiceAlarmPlayer. onCreate resolves the player from the
 * generated component. onStartCommand sends "START" to startMonitoring (channels, foreground
 * notification, startFullService) and "STOP" to shutdownService, and on a sticky restart it uses
 * the stored enabled flag. startFullService stores STARTED, starts the IO loaders and LiveData
 * observers, and schedules a periodic worker. triggerFullAlarm plays once per arming of the shared
 * alarmActive flag; stopAlarmSound and shutdownService clear it. Notification id 1931 is the
 * charging notification and 1996 is the alarm or estimate notification.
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
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.alarm.audio.FocusState
import app.alarm.audio.ServiceAlarmPlayer
import app.util.VibrationUtils
import com.fensanix.myfullbatteryalarm.MainActivity
import com.fensanix.myfullbatteryalarm.R
import com.fensanix.myfullbatteryalarm.util.MyPeriodicFullServiceWorker
import dagger.hilt.android.internal.managers.ServiceComponentManager as ComponentHolder
import app.batteryalarm.coroutines.ServiceComponent as ServiceComponentImpl
import helper.AppHelper
import dagger.hilt.internal.GeneratedComponentManager as ComponentProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.consent.LanguageConfig
import app.sessions.SettingsKeys as PreferenceKeys
import app.receiver.DispatchReceiver
import app.state.ToggleState
import app.service.bridge.MyIntentServiceBinder
import app.service.bridge.MyIntentServiceDismissJob
import app.service.bridge.ServiceCallbacks as MyIntentServiceInjector
import app.service.bridge.MyIntentServiceJob
import app.service.bridge.MyIntentServiceStateSetter
import app.service.bridge.ObserverAdapter
import app.service.bridge.ServiceActionDispatcher
import app.service.bridge.ServiceBatteryHistoryLoader
import app.service.bridge.ServiceBatteryStatusLoader
import app.service.bridge.ServiceSettingsLoader
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The class is its own component provider, so the player lookup in injectComponent goes through
 * generatedComponent. lifecycleScope coroutines and LiveData observers are tied to this service's
 * LifecycleService lifecycle.
 */
@SuppressLint("SuspiciousIndentation")
class MyIntentService : LifecycleService(), ComponentProvider<Any> {

    /**
     * Volatile so that the double-checked read in generatedComponent sees a fully published holder
     * from any thread.
     */
    @Volatile
    private var componentHolder: ComponentHolder? = null
    /**
     * Monitor used only by the synchronized block in generatedComponent.
     */
    private val lock = Any()

    /**
     * Shared by every instance in the process and read by callers outside this class, so it
     * outlives a destroyed service.
     */
    companion object {

        // Guards against replaying the alarm. triggerFullAlarm sets it after starting playback,
        // and onCreate, startFullService, stopAlarmSound and shutdownService reset it to false.
        var alarmActive = false
        // Last level handed to buildChargingNotification. startMonitoring passes it back in, so
        // before any build the initial 250 is used, which becomes "25 ℃" after the division by 10.
        var batteryLevel: Int = 250

        // Starts the full-battery alarm, shows the full notification and may open the app.
        @JvmStatic
        fun triggerFullAlarm(service: MyIntentService, percentInt: Int, currentPercent: Float) {
            // This settings reload runs concurrently on IO and is not awaited, so the playback
            // below uses whatever the player fields hold right now.
            service.lifecycleScope.launch(Dispatchers.IO) {
                ServiceSettingsLoader.loadSettings(service)
            }
            // Sound starts only when the flag is clear and the player is not already playing. The
            // notification and app-open steps further down run on every call either way.
            if (!alarmActive) {
                // When the player is prepared, the existing instance is reused if it exists and
                // its sound uri string is non-empty. Otherwise it is released and prepared again.
                // The unprepared branch always rebuilds.
                if (ServiceAlarmPlayer.prepared) {
                    if (!service.musicControl.isPlaying()) {
                        val player = service.musicControl
                        player.pausedByFocus = false
                        // supportsNotificationChannels acts as the API-level switch between the
                        // FocusState request and the legacy requestAudioFocus overload on
                        // STREAM_MUSIC.
                        if (AppHelper.supportsNotificationChannels()) {
                            player.focusState.requestFocus(player)
                        } else {
                            player.audioManager.requestAudioFocus(player, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                        }
                        // Flag, vibrate and volume are read before playback. The flag goes to
                        // applyVolume, and the other two go to play.
                        val changeVolume = player.flag
                        val vibrate = player.vibrate
                        val volume = player.volume
                        // Clearing resumeOnFocus before play means a later focus regain does not
                        // restart the sound by itself.
                        player.resumeOnFocus = false
                        val soundString = player.soundUri.toString()
                        ServiceAlarmPlayer.applyVolume(changeVolume, service)
                        // Reuse path: play directly only when a sound uri is set and a player
                        // object still exists.
                        if (soundString != "" && player.player != null) {
                            player.play(volume, vibrate)
                        } else {
                            // Rebuild path: drop any leftover player, then prepare a new one from
                            // the stored uri before playing.
                            player.releasePlayer()
                            player.preparePlayer(service, player.soundUri)
                            player.play(volume, vibrate)
                        }
                        alarmActive = true
                    }
                } else if (!service.musicControl.isPlaying()) {
                    val player = service.musicControl
                    player.pausedByFocus = false
                    if (AppHelper.supportsNotificationChannels()) {
                        player.focusState.requestFocus(player)
                    } else {
                        player.audioManager.requestAudioFocus(player, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                    }
                    val changeVolume = player.flag
                    val vibrate = player.vibrate
                    val volume = player.volume
                    player.releasePlayer()
                    player.resumeOnFocus = false
                    player.preparePlayer(service, player.soundUri)
                    ServiceAlarmPlayer.applyVolume(changeVolume, service)
                    player.play(volume, vibrate)
                    alarmActive = true
                }
            }

            // The title prefix comes from a raw resource id, followed by the integer percent, as
            // in "<prefix> 100%".
            val title = service.getString(2131951908) + " " + percentInt + "%"
            val text = service.getString(2131951978)
            // The progress value is truncated, so 99.7 shows as 99 on the bar of the 1996
            // notification.
            service.showNotification(currentPercent.toInt(), title, text)

            // The app is opened only when the open-app setting is TRUE. On versions where the
            // immutable flag is supported, overlay permission is also required. Any exception here
            // is swallowed, so the alarm and notification above stand.
            try {
                val openState = AppHelper.getOpenAppSetting(service)
                if (openState == ToggleState.TRUE) {
                    Log.i("TEST_MYINTENT", "276 in myIntent service")
                    AppHelper.setOpenAppSetting(service, ToggleState.TRUE)
                    if (AppHelper.supportsImmutableFlag()) {
                        Log.i("TEST_MYINTENT", "281 in myIntent service")
                        // Without overlay permission, nothing is opened on these versions and the
                        // alarm only sounds.
                        if (Settings.canDrawOverlays(service)) {
                            Log.i("TEST_MYINTENT", "283 in myIntent service")
                            service.openMainActivity()
                        }
                    } else {
                        Log.i("TEST_MYINTENT", "287 in myIntent service")
                        service.openMainActivity()
                    }
                }
            } catch (e: Exception) {
            }
        }
    }


    /**
     * Set once in injectComponent, so any use before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var musicControl: ServiceAlarmPlayer
    /**
     * Ensures the component lookup and the player assignment happen only on the first call.
     */
    private var initialized = false

    /** The player under the name ServiceUriCollector uses. */
    val alarmPlayer: ServiceAlarmPlayer get() = musicControl

    /** triggerFullAlarm for this service, under the name DispatchReceiver calls it by. */
    fun handleBatteryUpdate(percentInt: Int, currentPercent: Float) =
        triggerFullAlarm(this, percentInt, currentPercent)


    /**
     * Resolves the alarm player and then runs LifecycleService.onCreate. onCreate does not call
     * super itself, so the lifecycle events that lifecycleScope and the observers depend on start
     * from this call.
     */
    fun injectComponent() {
        if (!initialized) {
            initialized = true
            // The generated component must implement both ServiceCallbacks and ServiceComponent,
            // or these casts throw ClassCastException.
            musicControl = (generatedComponent() as MyIntentServiceInjector as ServiceComponentImpl)
                .applicationComponent.serviceAlarmPlayerProvider.get() as ServiceAlarmPlayer
        }
        super.onCreate()
    }

    // Lazily creates the component holder with double-checked locking.
    override fun generatedComponent(): Any {
        if (componentHolder == null) {
            synchronized(lock) {
                if (componentHolder == null) {
                    componentHolder = ComponentHolder(this)
                }
            }
        }
        // The block above guarantees the holder is set, so the !! cannot throw here.
        return componentHolder!!.generatedComponent()
    }


    /**
     * Settings mirrored as LiveData with these defaults. setupObservers binds each one to a
     * MyIntentServiceStateSetter by index: vibrate 0, repeat 1, increase volume 2, actual full
     * charge 3, full level 4.
     */
    @JvmField val vibrateData = MutableLiveData<Boolean>(false)
    @JvmField val increaseVolumeData = MutableLiveData<Boolean>(false)
    @JvmField val actualFullChargeData = MutableLiveData<Boolean>(false)
    @JvmField val repeatData = MutableLiveData<Int>(5)
    @JvmField val fullLevelData = MutableLiveData<Int>(100)

    @JvmField
    var targetPercent: Int? = 100
    /**
     * showNotification reads this with !!, so assigning null makes every alarm or estimate
     * notification throw.
     */
    @JvmField
    var expandedNotification: Boolean? = false

    /**
     * Returned from every onBind, so all bound clients share this one binder.
     */
    val binder = MyIntentServiceBinder(this)
    /**
     * Set by startMonitoring and cleared by shutdownService.
     */
    var started = false
    /**
     * Refreshed from preferences by loadServiceState. On a sticky restart it decides between
     * resuming and shutting down.
     */
    var fullServiceEnabled = false
    var receiverRegistered = false

    /**
     * Unregistered in shutdownService, where the failure for a receiver that was never registered
     * is swallowed.
     */
    val batteryReceiver = DispatchReceiver(this, 3)

    /**
     * Order matters: the channels must exist before startForeground, because from Android 8 a
     * notification posted to a missing channel is not shown. The service is marked started only
     * after the promotion attempt.
     */
    fun startMonitoring() {
        AppHelper.pendingAppOpen = false
        val notificationManager: NotificationManager = this.applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (AppHelper.supportsNotificationChannels()) {
            notificationManager.createNotificationChannel(VibrationUtils.createAlarmChannel())
        }
        val notificationManagerChase: NotificationManager = this.applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (AppHelper.supportsNotificationChannels()) {
            notificationManagerChase.createNotificationChannel(VibrationUtils.createChargingChannel())
        }

        // Both branches make the same call. When neither check passes, the service is not promoted
        // to foreground, and only the started flag and startFullService follow.
        if (AppHelper.isNewerThanOreo()) {
            try {
                // A failed promotion is only logged, so monitoring still continues as a background
                // service.
                startForeground(1931, buildChargingNotification(batteryLevel, 2))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (AppHelper.supportsNotificationChannels()) {
            try {
                startForeground(1931, buildChargingNotification(batteryLevel, 2))
            } catch (e: Exception) {

                e.printStackTrace()

            }
        }


        started = true

        Log.i("ROBINNNN","170 done start")


        startFullService()
    }

    /**
     * The companion flag survives a destroyed instance, so a recreated service starts with the
     * alarm disarmed.
     */
    override fun onCreate() {
        injectComponent()
        alarmActive = false
    }


    /**
     * The super call lets LifecycleService dispatch its start event before the action is handled.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // Unknown actions are ignored, and "start_myIntentService" only logs.
        if (intent != null) {
            when (intent.action) {
                "START" -> {
                    startMonitoring()
                }
                "STOP" -> {
                    shutdownService()
                }
                "start_myIntentService" -> {
                    Log.i("FBA","service started")
                }
            }
        }
        else{
          // A null intent means the system restarted the sticky service, so the persisted enabled
          // flag decides whether to resume.
          loadServiceState()

            if (fullServiceEnabled) {
                startFullService()
            } else {
                shutdownService()
            }
        }

        // Sticky, so after the process is killed the system restarts the service with a null
        // intent and the branch above runs.
        return START_STICKY
    }



    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    /**
     * Teardown order: disarm, stop the sound, cancel both notifications, unregister the receiver,
     * store STOPPED, then stop and leave foreground. Each step is guarded so that most failures do
     * not skip later steps.
     */
    fun shutdownService() {
        started = false
        alarmActive = false
        try {
            // If this throws, the outer catch also skips both notification cancels below.
            stopAlarmSound()

            try {
                val notificationManager =
                    applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                notificationManager?.cancel(1931)
            } catch (e: Exception) {
            }



            val notificationMananager =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            notificationMananager?.cancel(1996)




        } catch (e: Exception) {
        }

        try {
            unregisterReceiver(batteryReceiver)
            receiverRegistered = false
        } catch (e: Exception) {
        }

        try {
            val prefs = PreferenceKeys.getPrefs(this)
            val editor = prefs.edit()
            // This key is paired with the STARTED value written in startFullService.
            editor.putString("FULL_SERVICE_STATE", "STOPPED")
            editor.apply()

            stopSelf()
            stopService(Intent(this, MyIntentService::class.java))

            // The constant overload exists from Android N, and the boolean form is used before it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                stopForeground(STOP_FOREGROUND_REMOVE)
            } else {
                stopForeground(true)
            }

        } catch (e: Exception) {
        }
    }


    /**
     * If reading fails, the previous value is kept, which is false until the first successful
     * read.
     */
    fun loadServiceState() {
        try {
            fullServiceEnabled = PreferenceKeys.isFullServiceEnabled(applicationContext)
        } catch (e: Exception) {
        }
    }

    /**
     * Any failure in the guarded block is swallowed, and the periodic work below is still
     * scheduled.
     */
    fun startFullService() {
        try {
            val prefs = PreferenceKeys.getPrefs(this)
            val editor = prefs.edit()
            editor.putString("FULL_SERVICE_STATE", "STARTED")
            editor.apply()



            setupObservers(applicationContext)

            // The shared LanguageConfig is created on first use before the language update.
            if (LanguageConfig.instance == null) {
                LanguageConfig.instance = LanguageConfig()
            }
            LanguageConfig.instance?.updateLanguage2(applicationContext)





            alarmActive = false

            // Enables this service component without killing the app.
            this.packageManager.setComponentEnabledSetting(
                ComponentName(applicationContext, MyIntentService::class.java),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
        } catch (e: Exception) {
        }

        // Runs every 30 minutes with a 15-minute flex window, so WorkManager runs it within the
        // last 15 minutes of each period, and the first run waits at least 5 minutes.
        val periodicWorkRequest = PeriodicWorkRequest.Builder(
            MyPeriodicFullServiceWorker::class.java,
            30,
            TimeUnit.MINUTES,
            15,
            TimeUnit.MINUTES
        )
            .setInitialDelay(5, TimeUnit.MINUTES)
            .addTag("TAG_PERIODIC_FULL_NOVAK")
            .build()

        // CANCEL_AND_REENQUEUE replaces any existing work with this unique name, so repeated
        // starts keep one schedule and restart its timing.
        WorkManager.getInstance(applicationContext)
            .enqueueUniquePeriodicWork("PERIODIC_FULL_ONE_TIME_SERVICE_NOVAK", ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE, periodicWorkRequest)
    }





    /**
     * Six loaders run as separate IO coroutines with no ordering among them, and they are
     * cancelled when the service's lifecycle ends. The tone lookup runs synchronously first. The
     * observers are registered on the calling thread, which LiveData requires to be the main
     * thread.
     */
    fun setupObservers(appContext: Context) {
        loadServiceState()
        lifecycleScope.launch(Dispatchers.IO) {
            ServiceSettingsLoader.loadSettings(
                this@MyIntentService
            )
        }

        lifecycleScope.launch(Dispatchers.IO) {
            ServiceBatteryHistoryLoader.loadHistory(
                this@MyIntentService
            )
        }

        lifecycleScope.launch(Dispatchers.IO) {
            MyIntentServiceJob.launchInitialJob(
                this@MyIntentService
            )
        }
        lifecycleScope.launch(Dispatchers.IO) {
            MyIntentServiceDismissJob.launchInitialJobDismiss(
                this@MyIntentService
            )
        }

        // The tone falls back from alarm to notification to ringtone, and with none of the three
        // set, to the system's default alarm uri.
        var tone: Uri? = RingtoneManager.getActualDefaultRingtoneUri(
            appContext,
            RingtoneManager.TYPE_ALARM
        )

        if (tone == null) {
            tone = RingtoneManager.getActualDefaultRingtoneUri(
                appContext,
                RingtoneManager.TYPE_NOTIFICATION
            )
        }
        if (tone == null) {
            tone = RingtoneManager.getActualDefaultRingtoneUri(
                appContext,
                RingtoneManager.TYPE_RINGTONE
            )

        }
        if (tone == null) {
            tone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
        }

        // getDefaultUri returns a settings uri rather than null, so tone is set by this point.
        val foundSoundString = tone!!.toString()

        // Values captured for the dispatch coroutine below.
        val finalFoundSoundString = foundSoundString
        val finalAlarmSound = tone


        lifecycleScope.launch(Dispatchers.IO) {
            ServiceActionDispatcher.dispatchActions(
                this@MyIntentService,
                finalFoundSoundString,
                finalAlarmSound
            )
        }

        lifecycleScope.launch(Dispatchers.IO) {
            ServiceBatteryStatusLoader.loadBatteryStatus(
                this@MyIntentService
            )
        }



        // The owner is the service itself, so these observers are removed automatically when it is
        // destroyed.
        vibrateData.observe(this, ObserverAdapter(0, MyIntentServiceStateSetter(this, 0)))
        repeatData.observe(this, ObserverAdapter(0, MyIntentServiceStateSetter(this, 1)))
        increaseVolumeData.observe(this, ObserverAdapter(0, MyIntentServiceStateSetter(this, 2)))
        actualFullChargeData.observe(this, ObserverAdapter(0, MyIntentServiceStateSetter(this, 3)))
        fullLevelData.observe(this, ObserverAdapter(0, MyIntentServiceStateSetter(this, 4)))
    }



            /**
             * Builds the charging notification, posts it under id 1931 when allowed, and returns a
             * separately built copy so startForeground gets one even when posting was skipped.
             * status is matched against the BatteryManager health constants, so the 2 from
             * startMonitoring equals BATTERY_HEALTH_GOOD.
             */
            @SuppressLint("NotificationPermission", "LaunchActivityFromNotification")
            fun buildChargingNotification(level: Int, status: Int): Notification {
                var batteryIs: String
                var statusText: String

                // Stored so the next startMonitoring reuses the most recent level.
                batteryLevel = level
                        var temp = resources.getString(R.string.temperature_s)
                        // Integer division drops the remainder, for example 367 becomes "36 ℃".
                        temp = "$temp ${level / 10} \u2103"
                        var powerByText = resources.getString(R.string.powerby_s)
                        when (status) {
                            BatteryManager.BATTERY_HEALTH_GOOD -> {
                                statusText = getString(R.string.battery_health_good)
                            }
                            BatteryManager.BATTERY_HEALTH_OVERHEAT -> {
                                statusText = getString(R.string.battery_health_overheat)
                            }
                            BatteryManager.BATTERY_HEALTH_DEAD -> {
                                statusText = getString(R.string.battery_health_dead)
                            }
                            BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> {
                                statusText = getString(R.string.battery_health_over_voltage)
                            }
                            BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> {
                                // Raw resource id used for the unspecified-failure text.
                                statusText = getString(2131951925)
                            }
                            else -> {
                                statusText = getString(R.string.status_unknown)
                            }
                        }

                // Title layout: temperature, two spaces, the power-by label, then the health text.
                batteryIs = "$temp  $powerByText $statusText"

                val targetIntent = Intent(applicationContext, MainActivity::class.java)
                var pendingIntent: PendingIntent
                // Immutable where supported, otherwise one-shot.
                if (AppHelper.supportsImmutableFlag()) {
                    pendingIntent = PendingIntent.getActivity(
                        applicationContext, 0,
                        targetIntent, PendingIntent.FLAG_IMMUTABLE
                    )
                } else {
                    pendingIntent = PendingIntent.getActivity(
                        applicationContext, 0,
                        targetIntent, PendingIntent.FLAG_ONE_SHOT
                    )
                }



                // The channel id appears both in the constructor and in setChannelId. The
                // notification is ongoing and silent so that level updates do not alert the user.
                var notificationBuilder = NotificationCompat.Builder(
                    applicationContext,
                    "CHECK_CHARGE"
                )
                    .setContentTitle(batteryIs)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.ic_not2)
                    .setOngoing(true)
                    .setShowWhen(false)
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setChannelId("CHECK_CHARGE")
                    .setSilent(true)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setColor(ContextCompat.getColor(this, R.color.colorPrimary))


                // ACTION_CHANNEL_NOTIFICATION_SETTINGS exists only from Android 8, so the action
                // that opens this channel's settings is added only there.
                if ((AppHelper.supportsNotificationChannels())) {
                    val settingsIntent: Intent =
                        Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                            .putExtra(Settings.EXTRA_CHANNEL_ID, "CHECK_CHARGE")




                    var intentSetting = PendingIntent.getActivity(
                        getApplicationContext(), 0,
                        settingsIntent,
                        if (AppHelper.supportsImmutableFlag()) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_ONE_SHOT
                    )
                    val action = NotificationCompat.Action.Builder(
                        null,
                        getString(R.string.dismiss_vol_not), intentSetting

                    ).build()

                    notificationBuilder.addAction(action);


                }


                val notificationManager = NotificationManagerCompat.from(this)

                // Where POST_NOTIFICATIONS is required and not granted, nothing is posted, but the
                // notification is still returned.
                if (AppHelper.needsNotificationPermission()) {
                    val permission: Int =
                        ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    if (permission == PackageManager.PERMISSION_GRANTED) {
                        notificationManager.notify(1931, notificationBuilder.build())

                    }
                } else {
                    notificationManager.notify(1931, notificationBuilder.build())

                }

                val n = notificationBuilder.build()

                return n
    }



    /**
     * Disarms the alarm, releases the player and stops vibration. Focus and volume are restored
     * only when sound was actually active.
     */
    fun stopAlarmSound() {

        alarmActive = false

        musicControl.resumeOnFocus = false


        // Abandoning focus and restoring volume happen only when the player was still playing or
        // paused by a focus loss. A stopped but existing player is just reset and released.
        if  (musicControl.player!=null && (musicControl.player!!.isPlaying || musicControl.pausedByFocus)) {

            // The player is stopped before reset and release, then dropped, so a later access sees
            // null.
            musicControl.player!!.stop()

            musicControl.player!!.reset()
            musicControl.player!!.release()
            musicControl.player = null
            // Cleared so the next triggerFullAlarm takes the unprepared branch and builds a fresh
            // player.
            ServiceAlarmPlayer.prepared = false

            // Release the audio focus
            if (AppHelper.supportsNotificationChannels()) {
                val focusState: FocusState = musicControl.focusState
                val focusRequest = focusState.request
                if (focusRequest != null) {
                    VibrationUtils.abandonFocus(focusState.manager, focusRequest)
                }
            } else {
                musicControl.audioManager.abandonAudioFocus(musicControl)
            }


            // When the volume flag is set, the music stream goes back to the stored device level,
            // which is 5 if none was stored.
            if (musicControl.flag) {
                val deviceOrgLevel = AppHelper.getDefaultPrefs(this)
                    .getInt("FBA_DEVICE_ORG_LEVEL_KEY", 5)
                val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, deviceOrgLevel, 0)


            }
        } else {


            // An existing but idle player is still reset and released, so no media resources
            // outlive the alarm.
            if (musicControl.player != null) {
                musicControl.player!!.reset()
                musicControl.player!!.release()
                musicControl.player = null
                ServiceAlarmPlayer.prepared = false
            } else {
                try {
                    musicControl.player = null
                } catch (ignored: Exception) {
                }
            }
        }
        // Vibration is cancelled independently of the player state, and any failure is ignored.
        try {
            musicControl.vibrator?.cancel()
            musicControl.vibrator = null
        } catch (ignored: Exception) {
        }


        return
    }


    /**
     * Opens MainActivity only when the active network has Wi-Fi or cellular transport, using
     * capabilities from Android M and NetworkInfo before that. Because the config is created
     * first, the check always runs. When not connected, nothing happens, and openMainActivity's
     * lock stays set.
     */
    fun openAppIfConnected () {

        if (LanguageConfig.instance == null) {
            LanguageConfig.instance = LanguageConfig()
        }

        // Connected means an active Wi-Fi or cellular network.
        var isConnected: Boolean? = null
        if (LanguageConfig.instance != null) {
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activeNetwork: Network? = connectivityManager.activeNetwork
                if (activeNetwork != null) {
                    val networkCapabilities: NetworkCapabilities? =
                        connectivityManager.getNetworkCapabilities(activeNetwork)
                    isConnected = if (networkCapabilities != null) {
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    } else {
                        false
                    }
                } else {
                    isConnected = false
                }
            } else {
                val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
                isConnected = activeNetworkInfo?.isConnected ?: false
            }
        }


        if (isConnected == true) {
            Log.i("TEST_MYINTENT", "324 IN openMainActivityFinally() in myIntent service")
            // Marks the app as launched and turns the open-app setting off, so triggerFullAlarm
            // does not reopen it.
            AppHelper.setLaunchedSetting(this, ToggleState.TRUE)
            AppHelper.setOpenAppSetting(this, ToggleState.FALSE)

            AppHelper.setLaunchedSetting(this, ToggleState.TRUE)
            AppHelper.setOpenAppSetting(this, ToggleState.FALSE)

            val prefs = AppHelper.getPreferences(this)
            val editor = prefs.edit()
            // Clears this preference flag before launching.
            editor.putBoolean("key_Every30Mins", false)
            editor.apply()

            val i = Intent(this, MainActivity::class.java)
            // NEW_TASK is needed to start an activity from a service context.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(i)
            Log.i("TEST_MYINTENT","340 opened app from myIntent service")
        }



    }




    /**
     * Opens the app at most once: the first call sets appOpenLocked and tries openAppIfConnected,
     * and this class never resets the lock, so later calls here do nothing.
     */
    fun openMainActivity () {

        Log.i("TEST_MYINTENT", "310 entered makeLockAndCallOpen() method in myIntent service")

        if (!AppHelper.appOpenLocked) {
            Log.i("TEST_MYINTENT", "312 makeLockAndCallOpen() method in myIntent service")
            AppHelper.appOpenLocked = true

            try {

                Log.i("TEST_MYINTENT", "315 calling openMainActivityFinally() method in myIntent service")




                openAppIfConnected()



            } catch (e: java.lang.Exception) {

            }

        }

    }




    /**
     * Posts the alarm or estimate notification under id 1996 on its own channel, with a progress
     * bar of percentInt out of 100. A later call replaces the earlier content.
     */
    fun showNotification(percentInt: Int, not_title: String, notStr: String) {

        val targetIntent = Intent(this, MainActivity::class.java)
        var pi:PendingIntent

        if (AppHelper.supportsImmutableFlag()) {
            pi = PendingIntent.getActivity(
                this,
                0,
                targetIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            pi = PendingIntent.getActivity(
                this,
                0,
                targetIntent,
                PendingIntent.FLAG_ONE_SHOT
            )
        }


        val notificationBuilder = NotificationCompat.Builder(
            applicationContext,
            "CHANNEL_ID_Full_BATTERY_ALARM"
        )
            .setContentTitle(not_title)
            .setSmallIcon(R.drawable.ic_not2)
            .setOngoing(true)
            .setContentIntent(pi)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    applicationContext.resources,
                    R.drawable.logo_full
                )
            )
            .setProgress(100, percentInt, false)
            .setShowWhen(false)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setChannelId("CHANNEL_ID_Full_BATTERY_ALARM")
            .setSilent(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setColor(ContextCompat.getColor(this, R.color.colorPrimary))

        var n: Notification? =null




        // At exactly 100 with expanded mode on, only the big text is shown. Otherwise a summary is
        // added, for example 80 gives "80% <completed>".
        if (expandedNotification!! && percentInt == 100) {
            n = NotificationCompat.BigTextStyle(
                notificationBuilder
            ).bigText(notStr).build()

        } else {
            n = NotificationCompat.BigTextStyle(
                notificationBuilder
            )

                .bigText(notStr)
                .setSummaryText("$percentInt% " + getString(R.string.completed_s))
                .build()
        }


        val notificationManager =
            NotificationManagerCompat.from(this)

        if (AppHelper.needsNotificationPermission()) {
            val permission: Int =
                ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
            if (permission == PackageManager.PERMISSION_GRANTED) {



                // Both branches above assign a built notification, so this check always passes.
                if (n != null) {
                    notificationManager.notify(1996, n)
                }



            }
        } else {



            if (n!=null){
                notificationManager.notify(1996, n)
            }



        }


        notificationBuilder.build()
    }


    /**
     * Estimates the time to reach percentInt as (target − current) / currentCurrent_ma × 3600
     * seconds. For example, target 100, current 80 and 40 gives 1800 s, so 0 hours and 30 minutes,
     * shown through showNotification. Any exception, including the charged case, means nothing is
     * shown.
     */
    fun notifyEstimatedTime(percentInt: Int, currentPercentInt_up: Float, currentCurrent_ma: Int) {

        var estimatedTimeString: String

        var percent = percentInt.toFloat()

        try {
            var currentCurrent = currentCurrent_ma.toFloat()
            var currentPercent: Float = currentPercentInt_up

            // At or above the target there is no estimate. The throw jumps to the empty catch.
            if (currentPercent >= percent) {
                throw Exception("Charged")
            }

            val minutes_in_hour = 60f

            val calendar = Calendar.getInstance()

            val present_date = calendar.time

            // A zero current gives Infinity, which toInt clamps to Int.MAX_VALUE seconds.
            calendar.add(
                Calendar.SECOND,
                ((percent - currentPercent) / currentCurrent * minutes_in_hour * minutes_in_hour).toInt()
            )


            // US 12-hour clock, such as "3:45 PM".
            val simpleDateFormat = SimpleDateFormat("h:mm a", Locale.US)

            val estimatedTimeTimeString = simpleDateFormat.format(calendar.time)

            val diff = calendar.time.time - present_date.time

            val millisecondsInSecond = 1000
            val millisecondsInMinute = 60 * millisecondsInSecond
            val minutesInHour = 60
            val millisecondsInHour = minutesInHour * millisecondsInMinute
            val hoursInDay = 24
            val millisecondsInDay = hoursInDay * millisecondsInHour

            // Whole days are dropped by the modulo, so a 25-hour estimate shows 1 hour.
            val hours = (diff % millisecondsInDay) / millisecondsInHour
            val minutes = (diff % millisecondsInHour) / millisecondsInMinute


            // Under one hour only minutes are listed, otherwise hours and minutes, and both
            // include the clock time and the target percent.
            if (hours < 1) {
                estimatedTimeString = getString(R.string.full_charge_eta_one) + " " + percentInt + "%"
                val current_s = getString(R.string.current_s) + " " + minutes.toInt() + " " + getString(R.string.minutes_s)

                showNotification(
                    currentPercentInt_up.toInt(), estimatedTimeString,
                    current_s + " (" + estimatedTimeTimeString + ") " + getString(R.string.current_level_s) + " " + percentInt + "% "
                )
            } else {
                estimatedTimeString = getString(R.string.full_charge_eta_one) + " " + percentInt + "%"
                val current_s = getString(R.string.current_s) + " " + hours.toInt() + " " + getString(R.string.hours) + " " + minutes.toInt() + " " + getString(R.string.minutes_s)

                showNotification(
                    currentPercentInt_up.toInt(), estimatedTimeString,
                    current_s + " (" + estimatedTimeTimeString + ") " + getString(R.string.current_level_s) + " " + percentInt + "% "
                )
            }

        } catch (e: Exception) {

        }


    }


}
