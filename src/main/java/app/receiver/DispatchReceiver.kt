/*
 * Routes broadcasts to one of several owners through a single BroadcastReceiver subclass. The
 * constructor stores an owner object and an integer kind, and onReceive switches on that kind,
 * casts the stored owner to the type the kind expects and passes the intent's data to it. The
 * app's own kinds turn battery broadcasts into alarm playback and notifications for a low-battery
 * service and a charging-target service, push BatteryState values into a ProducerScope, and track
 * screen and user-present state. Other kinds log connectivity, install-state, measurement-trigger
 * and registry broadcasts and forward them to library objects. Whoever builds the receiver must
 * pair kind and owner correctly, because the branches cast with as and a mismatch throws
 * ClassCastException. register() and kind 12 form a pair: one subscribes to connectivity changes,
 * and the other unsubscribes on the first delivery that starts a sync.
 */
package app.receiver

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.BatteryManager
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.alarm.audio.AlarmPlayer
import app.batteryalarm.coroutines.InstallStateListener
import app.battery.BatteryState
import app.broadcast.ReceiverRegistry
import app.device.ApiCompat
import app.intent.IntentHandler
import app.screen.ScreenStateTracker
import app.service.bridge.ChargingStateJob
import app.service.bridge.LowBatteryAlertJob
import app.service.bridge.MyIntentServiceDismissJob
import app.service.bridge.MyIntentServiceJob
import app.service.bridge.PowerStateJob
import lowalarm.LowAlarmChecks.isLowEnabled as isLowBatteryEnabled
import app.state.ToggleState
import app.update.ListenerRegistry
import helper.AppHelper
import com.google.android.gms.internal.ads.Sd
import com.google.android.gms.internal.ads.Sr
import com.google.android.gms.internal.ads.T5
import com.google.android.gms.internal.ads.WD
import com.google.android.gms.internal.ads.WE
import com.google.android.gms.internal.ads.Wu
import com.google.android.gms.internal.ads.aF
import com.google.android.gms.internal.ads.gc
import com.google.android.gms.internal.ads.p5_2
import com.google.android.gms.internal.ads.us
import com.google.android.gms.internal.ads.ye
import com.google.android.gms.internal.measurement.X3_2
import com.google.android.play.core.install.zza
import com.google.firebase.messaging.FirebaseMessaging
import com.fensanix.myfullbatteryalarm.MainActivity
import com.fensanix.myfullbatteryalarm.R
import com.fensanix.myfullbatteryalarm.service.LowBatteryService
import com.fensanix.myfullbatteryalarm.service.MyIntentService
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

// One receiver class shared by several owners: [kind] selects what is done with [target].
class DispatchReceiver(var target: Any?, val kind: Int) : BroadcastReceiver() {
    /**
     * Builds a kind-12 receiver with no owner. Because target is a var, the owner must be assigned
     * before register() is called, since register() casts target to ye and a null target fails
     * that cast.
     */
    constructor() : this(null, 12)
    /**
     * Ties an AppMeasurementService owner to kind 0, the measurement-trigger branch of onReceive.
     */
    constructor(target: AppMeasurementService) : this((target as Any?), 0)

    // Registers this receiver for connectivity changes on behalf of a FirebaseMessaging sync task.
    fun register() {
        // 3 is Log.DEBUG, so the message is written only when debug logging is enabled for the
        // FirebaseMessaging tag.
        if (Log.isLoggable("FirebaseMessaging", 3)
            || Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseMessaging", 3)
        ) {
            Log.d("FirebaseMessaging", "Connectivity change received registered")
        }
        // Registration and the later unregisterReceiver in kind 12 both go through the same
        // FirebaseMessaging field, so the two calls stay matched and the receiver is removed from
        // the object it was added to.
        val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        ((target as ye).y as FirebaseMessaging).b.registerReceiver(this, filter)
    }

    /**
     * Each branch reads target fresh and casts it to its own owner type. A kind not listed in the
     * when falls through to the final else branch, which acts only on USER_PRESENT.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {

            //  LowBatteryService
            2 -> {
                (target as LowBatteryService).lifecycleScope.launch(
                    block = LowBatteryAlertJob(
                        (target as LowBatteryService)
                    )
                )
                // Read the settings
                (target as LowBatteryService).lowBatteryEnabled =
                    isLowBatteryEnabled(target as LowBatteryService)
                // Get the battery level
                val batteryPct =
                    (0.5 + intent.getIntExtra("level", -1)
                        .toFloat() / intent.getIntExtra("scale", -1) * 100.0).toInt()
                // The percentage above is rounded half-up: level 7 and scale 15 give 7/15*100 =
                // 46.67, plus 0.5 = 47.17, which truncates to 47. If both extras are missing,
                // -1/-1*100 yields 100. Nothing after this point runs unless lowBatteryEnabled was
                // just refreshed to true.
                if ((target as LowBatteryService).lowBatteryEnabled) {
                    // The threshold is inclusive, so a battery level of 20 and a current level of
                    // 20 trigger the alarm. batteryLevel must be non-null here, or !! throws. Both
                    // jobs are launched again on every qualifying broadcast.
                    if (batteryPct <= (target as LowBatteryService).batteryLevel!!) {
                        (target as LowBatteryService).lifecycleScope.launch(
                            block = PowerStateJob(
                                target as LowBatteryService
                            )
                        )
                        (target as LowBatteryService).lifecycleScope.launch(
                            block = ChargingStateJob(
                                target as LowBatteryService
                            )
                        )
                        // isAlarmActive is set true only after playback starts, so later
                        // broadcasts below the threshold do not restart the sound while it stays
                        // true.
                        if (!(target as LowBatteryService).isAlarmActive) {
                            (target as LowBatteryService).getMusicController()
                            // This path is used when AlarmPlayer already reports a prepared
                            // player. It reuses the existing player if it can and rebuilds it only
                            // otherwise.
                            if (AlarmPlayer.prepared) {
                                // If the controller is already playing, nothing starts and
                                // isAlarmActive is left unchanged.
                                if (!(target as LowBatteryService).getMusicController()
                                        .isPlaying()
                                ) {
                                    val mediaController =
                                        (target as LowBatteryService).getMusicController()
                                    // pausedByFocus is cleared before focus is requested, so the
                                    // alarm starts from a not-paused state.
                                    mediaController.pausedByFocus = false
                                    // When useFocusRequest() is true, focus is requested through
                                    // focusState. Otherwise the older three-argument
                                    // AudioManager.requestAudioFocus is used with the music stream
                                    // and full gain, with the controller itself as the focus
                                    // listener.
                                    if (AppHelper.useFocusRequest()) mediaController.focusState.requestFocus(
                                        mediaController
                                    ) else mediaController.audioManager.requestAudioFocus(
                                        mediaController,
                                        AudioManager.STREAM_MUSIC,
                                        AudioManager.AUDIOFOCUS_GAIN
                                    )
                                    // Volume, vibration and play mode are read into locals before
                                    // any release or rebuild below, and these values are then
                                    // passed to saveAndMaxVolume and playWithMode.
                                    val vol = mediaController.flag
                                    val vibrate = mediaController.loopVibration
                                    val loop = mediaController.playMode
                                    mediaController.resumeOnFocus = false
                                    val soundUri = mediaController.sourceUri.toString()
                                    // In this path the volume is saved and raised before playback
                                    // is started or rebuilt.
                                    AlarmPlayer.saveAndMaxVolume(
                                        target as LowBatteryService,
                                        vol
                                    )
                                    // The existing player is reused only when its source URI
                                    // string is non-empty and the player object exists. An empty
                                    // source or a null player sends control to the rebuild branch.
                                    if (soundUri != "" && mediaController.player!=null) {
                                        mediaController.playWithMode(loop, vibrate)
                                    } else {
                                        // The old player is released first so that playWithRetry
                                        // builds a new one from sourceUri, and playWithMode then
                                        // applies the saved loop and vibration settings to it.
                                        mediaController.release()
                                        mediaController.playWithRetry(
                                            target as LowBatteryService,
                                            mediaController.sourceUri
                                        )
                                        mediaController.playWithMode(loop, vibrate)
                                    }
                                    (target as LowBatteryService).isAlarmActive = true
                                }
                            } else if (!(target as LowBatteryService).getMusicController()
                                    .isPlaying()
                            ) {
                                // This is the path taken when AlarmPlayer is not prepared, again
                                // only if nothing is playing. Here the player is always released
                                // and rebuilt.
                                val mediaController =
                                    (target as LowBatteryService).getMusicController()
                                mediaController.pausedByFocus = false
                                if (AppHelper.useFocusRequest()) mediaController.focusState.requestFocus(
                                    mediaController
                                ) else mediaController.audioManager.requestAudioFocus(
                                    mediaController,
                                    AudioManager.STREAM_MUSIC,
                                    AudioManager.AUDIOFOCUS_GAIN
                                )
                                val vol = mediaController.flag
                                val vibrate = mediaController.loopVibration
                                val loop = mediaController.playMode
                                // Unlike the prepared path, the release and rebuild happen before
                                // saveAndMaxVolume, so the volume change here comes after the new
                                // player exists.
                                mediaController.release()
                                mediaController.resumeOnFocus = false
                                mediaController.playWithRetry(
                                    target as LowBatteryService,
                                    mediaController.sourceUri
                                )
                                AlarmPlayer.saveAndMaxVolume(
                                    target as LowBatteryService,
                                    vol
                                )
                                // Playback starts last, once focus, volume and the rebuilt player
                                // are all in place.
                                mediaController.playWithMode(loop, vibrate)
                                (target as LowBatteryService).isAlarmActive = true
                            }
                        }
                        // The title shows the configured threshold, not the measured level: with
                        // batteryLevel 20 it reads the title string followed by " 20%". This
                        // notification is posted on every broadcast at or below the threshold,
                        // whether or not the alarm started.
                        val alertTitle =
                            (target as LowBatteryService).getString(R.string.show_acti_not_title1) + " " + (target as LowBatteryService).batteryLevel!! + "%"
                        val pb =
                            (target as LowBatteryService).getString(R.string.battery_level_reached)
                        (target as LowBatteryService).showNotification(
                            alertTitle,
                            pb
                        )
                    } else {
                        /////  if the level is above the entered value, we will show a notification //////
                        val alertTitle =
                            (target as LowBatteryService).getString(R.string.active_notification_title) + " " + (target as LowBatteryService).batteryLevel!! + "%"
                        // Above the threshold, the text still shows the configured threshold
                        // value, appended after the battery_level_more string.
                        val level = (target as LowBatteryService).getString(R.string.battery_level_more)
                        (target as LowBatteryService).showNotification(
                            alertTitle,
                            level + " " + (target as LowBatteryService).batteryLevel!! + "%"
                        )
                    }
                }
            }

            // Kind 6 only forwards the event to c() on its p5_2 owner and ignores the intent.
            6 -> (target as p5_2).c()

            // Kind 7 forwards to c(3) on its T5 owner and ignores the intent.
            7 -> (target as T5).c(3)

            //  network type observer
            8 -> {
                // The network is reduced to a small integer code, which is passed to us.e at the
                // end of this branch.
                val networkType: Int
                // If there is no connectivity service, the code is 0.
                val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager?
                networkType = if (connectivityManager == null) {
                    0
                } else {
                    // A SecurityException while reading the active network also yields 0.
                    try {
                        val n0: NetworkInfo? = connectivityManager.activeNetworkInfo
                        // No active network, or one that is not connected, yields 1.
                        if (n0 == null || !n0.isConnected) {
                            1
                        } else {
                            // The code is chosen by network type, and for types 0, 4 and 5 also by
                            // subtype. Any type or subtype not listed maps to the else value of
                            // its own when.
                            when (n0.type) {
                                0, 4, 5 -> {
                                    when (n0.subtype) {
                                        1, 2 -> 3
                                        3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                                        13 -> 5
                                        18 -> 2
                                        // Subtype 20 maps to 9 only when Wu.a is at least 29, and
                                        // to 0 otherwise.
                                        20 -> if (Wu.a >= 29) 9 else 0
                                        else -> 6
                                    }
                                }
                                1 -> 2
                                6 -> 5
                                9 -> 7
                                else -> 8
                            }
                        }
                    } catch (unused: SecurityException) {
                        0
                    }
                }
                // The telephony callback step runs only for code 5 when Wu.a is at least 31. Every
                // other case goes straight to us.e.
                if (Wu.a >= 31 && networkType == 5) {
                    try {
                        // A missing phone service throws NullPointerException here, which the
                        // RuntimeException catch absorbs. Control then falls through to us.e with
                        // the same code.
                        val y = context.getSystemService("phone")
                            ?: throw NullPointerException()
                        val telephonyManager = y as TelephonyManager
                        val sr =
                           Sr(target as us)
                        val mainExecutor = context.mainExecutor
                        // The Sr callback is registered on the main executor and unregistered
                        // right away. The return that follows means us.e is not called when both
                        // calls succeed.
                        telephonyManager.registerTelephonyCallback(mainExecutor, sr)
                        telephonyManager.unregisterTelephonyCallback(sr)
                        return
                    } catch (e: RuntimeException) {
                        target as us
                    }
                }
                // This is reached when the callback step is skipped or throws. The owner receives
                // the computed code through the static us.e.
                us.e(target as us, networkType)
            }

            // A sticky broadcast replayed at registration time is ignored, so only broadcasts sent
            // after registration reach the owner.
            9 -> if (!isInitialStickyBroadcast) {
                // The owner's D and C fields are cast to WD and aF and passed with the context and
                // intent to WE.c, and the result is given to j().
                val u = (target as gc)
                u.j(
                    WE.c(
                        context,
                        intent,
                        u.D as WD,
                        u.C as aF
                    )
                )
            }

            // Kind 10 forwards to i() on its Sd owner.
            10 -> (target as Sd).i()

            // Kind 11 hands the whole intent to the IntentHandler owner.
            11 -> (target as IntentHandler).handleIntent(intent)

            //  FirebaseMessaging
            12 -> {
                // A null target means an earlier delivery already finished this receiver's work.
                // That delivery cleared target, so any later deliveries do nothing.
                val fcm = target as ye?
                if (fcm != null && fcm.a()) {
                    if (Log.isLoggable("FirebaseMessaging", 3)
                        || Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseMessaging", 3)
                    ) {
                        Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.")
                    }
                    // FirebaseMessaging.b is called with the owner and 0L, and the receiver then
                    // unregisters itself through the same field register() used.
                    FirebaseMessaging.b(fcm, 0L)
                    (fcm.y as FirebaseMessaging).b.unregisterReceiver(this)
                    // Clearing target makes a broadcast that was already queued hit the null check
                    // above instead of starting a second sync.
                    target = null
                }
            }
            //  ListenerRegistry
            13 -> {
                // The owner must be non-null for this kind, or !! throws.
                val listenerRegistry = (target as ListenerRegistry?)!!
                val logger = listenerRegistry.logger
                // A broadcast whose package.name extra differs from this app's package name is
                // only logged and never reaches the listeners.
                if (context.packageName != intent.getStringExtra("package.name"))
                    logger.debug(
                        "ListenerRegistryBroadcastReceiver received broadcast for third party app: %s",
                        intent.getStringExtra("package.name")
                    )
                else {
                    logger.debug("List of extras in received intent:")
                    // This requires the intent to carry an extras bundle, or !! throws. Every key
                    // and value is logged before the install state is built.
                    for (key in intent.extras!!.keySet()) logger.debug(
                        "Key: %s; value: %s",
                        key,
                        intent.extras!![key]
                    )
                    logger.debug("List of extras in received intent needed by fromUpdateIntent:")
                    logger.debug(
                        "Key: %s; value: %s",
                        "install.status",
                        intent.getIntExtra("install.status", 0)
                    )
                    logger.debug(
                        "Key: %s; value: %s",
                        "error.code",
                        intent.getIntExtra("error.code", 0)
                    )
                    // Each field missing from the intent defaults to 0, and the package name stays
                    // null if absent.
                    val x = zza(
                        intent.getIntExtra("install.status", 0),
                        intent.getLongExtra("bytes.downloaded", 0L),
                        intent.getLongExtra("total.bytes.to.download", 0L),
                        intent.getIntExtra("error.code", 0),
                        intent.getStringExtra("package.name")
                    )
                    logger.debug("ListenerRegistryBroadcastReceiver.onReceive: %s", x)
                    // The listener set is copied under the registry's lock. A listener that
                    // changes listenerRegistry.listeners inside onStateUpdate therefore does not
                    // disturb this loop, and each listener present at copy time is called once.
                    synchronized(listenerRegistry) {
                        val hashSet: Set<InstallStateListener> = HashSet(listenerRegistry.listeners as Set<InstallStateListener>)
                        val iterator2 = hashSet.iterator()
                        while (iterator2.hasNext()) {
                            val stateListener: InstallStateListener = iterator2.next()
                            stateListener.onStateUpdate(x)
                        }
                    }
                }
            }
            //  ReceiverRegistry
            4 -> {
                // Kind 4 passes the broadcast on to every registered receiver whose entry matches
                // the intent's action.
                val receiverRegistry = target as ReceiverRegistry
                synchronized(receiverRegistry) {
                    // Matches are collected first and dispatched afterwards, so the receivers map
                    // is not being iterated while the nested onReceive calls run. All of this
                    // happens under the registry's lock.
                    val arrayList: MutableList<BroadcastReceiver> = ArrayList()
                    // receivers must be non-null, or !! throws. Dispatch order follows the map's
                    // iteration order.
                    for ((key, value) in receiverRegistry.receivers!!) {
                        if (value.hasAction(intent.action)) {
                            arrayList.add(key)
                        }
                    }
                    for (broadcastReceiver in arrayList) broadcastReceiver.onReceive(
                        context,
                        intent
                    )
                }
            }
            //  ScreenStateTracker
            5 -> {
                val screenStateTracker = target as ScreenStateTracker
                // USER_PRESENT sets userPresent and SCREEN_OFF clears it. Any other action, such
                // as a screen-on broadcast, leaves the flag as it was.
                if (Intent.ACTION_USER_PRESENT == intent.action) {
                    screenStateTracker.userPresent = true
                } else if (Intent.ACTION_SCREEN_OFF == intent.action) {
                    screenStateTracker.userPresent = false
                }
            }

            1 -> {
                if (Build.VERSION.SDK_INT >= 28) {
                    val bm = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                    ApiCompat.computeChargeTime(bm)
                }
                // 1) detect “present”
                val present    = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false)

                // 2) detect technology
                val technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)

                // 3) detect plugged
                val plugged    = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)

                // 4) detect battery scale
                val scale      = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)

                // 5) detect battery health
                val health     = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0)

                // 6) detect charging status
                val status     = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0)

                // 7) other useful extras
                val level      = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val voltage    = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) // in millivolts
                val temperature= intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) // in tenths of a degree C

                // derive convenient booleans
                val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
                // Only the USB and AC plug types are flagged, so other plug sources leave both
                // isUsb and isAc false.
                val isUsb      = plugged == BatteryManager.BATTERY_PLUGGED_USB
                val isAc       = plugged == BatteryManager.BATTERY_PLUGGED_AC
                // Unlike the service branches, this percentage is neither rounded nor converted to
                // Int: level 57 and scale 100 give 57.0. Missing extras give -1/-1*100 = 100.0.
                val batteryPct = (
                        intent.getIntExtra("level", -1)
                            .toFloat() /
                                intent.getIntExtra("scale", -1) *
                                100f
                        )
                // A state is built only when the technology extra is present. Without it, this
                // broadcast produces no value.
                val newState = technology?.let {
                    BatteryState(
                        present       = present,
                        technology    = it,
                        plugged       = plugged,
                        scale         = scale,
                        percent       = batteryPct,
                        health        = health,
                        status        = status,
                        level         = level,
                        voltageMv     = voltage,
                        temperatureCdeg = temperature,
                        isCharging    = isCharging,
                        isUsb         = isUsb,
                        isAc          = isAc,
                    )
                }
                // trySend does not suspend the receiver. If the channel is full or closed, it
                // returns a failed result and this value is dropped.
                if (newState != null) {
                    @Suppress("UNCHECKED_CAST")
                    (target as ProducerScope<BatteryState>).trySend(newState)
                }
            }
            //  AppMeasurementService
            0 -> {
                // Kind 0 accepts only the measurement TRIGGERS_AVAILABLE action. Each rejected
                // case is logged as an error after checkInitialized is called on the logger.
                var appE = target as AppMeasurementService
                if (intent == null) {
                    val logger = appE.logger
                    AppMeasurementService.checkInitialized(logger)
                    logger.error.log("App receiver called with null intent")
                } else {
                    // Three outcomes are possible: a null action, an unrecognized action, or the
                    // expected action. Only the last one can schedule work.
                    val action = intent.action
                    if (action == null) {
                        val logger = appE.logger
                        AppMeasurementService.checkInitialized(logger)
                        logger.error.log("App receiver called with null action")
                    } else if (action != "com.google.android.gms.measurement.TRIGGERS_AVAILABLE") {
                        val logger = appE.logger
                        AppMeasurementService.checkInitialized(logger)
                        logger.error.log("App receiver called with unknown action")
                    } else {
                        // X3_2.a() runs before the flag check, for every intent that carries the
                        // expected action.
                        X3_2.a()
                        // A Task(3) owned by this service is scheduled only when the
                        // TRIGGER_NOTIFICATIONS flag check passes. Otherwise the broadcast is
                        // accepted silently.
                        if (appE.flags.check(null, FlagsConfig.TRIGGER_NOTIFICATIONS)) {
                            val logger = appE.logger
                            AppMeasurementService.checkInitialized(logger)
                            logger.info.log("App receiver notified triggers are available")
                            val scheduler = appE.scheduler
                            AppMeasurementService.checkInitialized(scheduler)
                            val task = Task(3)
                            task.owner = appE
                            scheduler.schedule(task)
                        }
                    }
                }
            }

            //  MyIntentService
            3 -> {
                // The service state is loaded first, so that fullServiceEnabled, targetPercent and
                // expandedNotification read below reflect the stored settings.
                val mediaController = target as MyIntentService
                mediaController.loadServiceState()

                // get charging status
                val status = intent.getIntExtra("status", -1)
                // Both CHARGING and FULL count as charging. Every other status, including a
                // missing extra (-1), counts as not charging.
                val isCharging=if (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL) 1 else 0

                // get battery temperature and health
                val temperature = intent.getIntExtra("temperature", 0)
                val healthLevel = intent.getIntExtra("health", 0)

                // check for screen-off broadcasts
                val s: String = intent.action as String

                // The cast of action above throws if the intent has no action. This flag is used
                // only in the not-charging branch, to decide whether the app may be opened.
                val isIntentServiceDoze: Boolean = s.contains("android.intent.action.SCREEN_OFF", false)
                // When the full-charge service is disabled, this branch does nothing beyond
                // loading state.
                if (mediaController.fullServiceEnabled) {
                    // The charging notification is rebuilt with the broadcast's temperature and
                    // health before any charge-time estimate is shown.
                    mediaController.buildChargingNotification(temperature,healthLevel)

                    if (isCharging!=0) {
                        // Two jobs are launched on the IO dispatcher for every charging broadcast.
                        // They run concurrently with the rest of this method.
                        mediaController.lifecycleScope.launch(
                            Dispatchers.IO, block = MyIntentServiceDismissJob(
                                (target as MyIntentService)
                            )
                            )
                        mediaController.lifecycleScope.launch(
                            Dispatchers.IO, block = MyIntentServiceJob(
                                (target as MyIntentService)
                            )
                        )
                        // The value is rounded half-up, as in the low-battery branch: level 84 and
                        // scale 100 give 84.5, which becomes 84.
                        val batteryPct =
                            (0.5+intent.getIntExtra("level", -1)
                                .toFloat() /
                                intent.getIntExtra("scale", -1) *
                                100.0).toInt()
                        // targetPercent must be non-null while charging, or !! throws.
                        val savedBatteryLevel= mediaController.targetPercent!!
                        // This is the unrounded percentage. It is truncated with toInt() only when
                        // passed to showNotification.
                        val notificationBatteryLevel =
                            intent.getIntExtra("level", -1).toFloat() /
                                    intent.getIntExtra("scale", -1) *
                                    100
                        val isUsb = intent.getIntExtra("plugged", -1)== BatteryManager.BATTERY_PLUGGED_USB
                        val isAc = intent.getIntExtra("plugged", -1)== BatteryManager.BATTERY_PLUGGED_AC

                        // Only a 100% target uses the system's charge-time estimate. Any other
                        // target always uses the notifyEstimatedTime fallback.
                        if (savedBatteryLevel.toFloat() == 100f) {
                            // computeChargeTimeRemaining exists only from API 28. Older devices
                            // fall back to the AC or USB estimate below.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                val bm = mediaController.getSystemService(Context.BATTERY_SERVICE) as BatteryManager

                                // The platform returns -1 when it has no estimate, and that value
                                // is checked at the if below.
                                val chargeTimeRemaining = bm.computeChargeTimeRemaining()
                                // Whole days are removed from the hour count, so 90 minutes
                                // (5,400,000 ms) gives hours "1", and 25h10m gives "1".
                                val timeHours = String.format(
                                    Locale.US,
                                    "%d", (
                                            TimeUnit.MILLISECONDS.toHours(chargeTimeRemaining) -
                                                    TimeUnit.DAYS.toHours(
                                                        TimeUnit.MILLISECONDS.toDays(
                                                            chargeTimeRemaining
                                                        )
                                                    )
                                            )
                                )
                                // The whole hours are removed from the minute count, so 5,400,000
                                // ms gives minutes "90" - "60" = "30". Both values are later
                                // parsed back with Integer.parseInt.
                                val timeMinutes = String.format(
                                    Locale.US,
                                    "%d", (
                                            TimeUnit.MILLISECONDS.toMinutes(chargeTimeRemaining) -
                                                    TimeUnit.HOURS.toMinutes(
                                                        TimeUnit.MILLISECONDS.toHours(
                                                            chargeTimeRemaining
                                                        )
                                                    )
                                            )
                                )

                                val targetAsFloat = savedBatteryLevel.toFloat()

                                // With no system estimate (-1), AC charging passes 30 and USB
                                // passes 16 to notifyEstimatedTime. Other plug types show no
                                // estimate.
                                if (chargeTimeRemaining != -1L) {
                                    // Under one hour only minutes are shown. For example, 45
                                    // minutes left at 3:10 PM gives "45" followed by the minutes
                                    // string and "(3:55 PM)".
                                    if (Integer.parseInt(timeHours) < 1) {
                                        @SuppressLint("DefaultLocale") val msgInCharge = mediaController.getString(
                                            R.string.notification_title
                                        ) + " " + targetAsFloat.toInt() + "%"
                                        @SuppressLint("SimpleDateFormat") val sdf =
                                            SimpleDateFormat("h:mm a", Locale.US)
                                        // The completion time is the current clock time plus the
                                        // remaining minutes, formatted as h:mm a in the US locale.
                                        val delta = Integer.parseInt(timeMinutes)
                                        val cal = Calendar.getInstance()
                                        cal.time = Date()
                                        cal.add(Calendar.MINUTE, delta)
                                        val time = cal.time
                                        mediaController.showNotification(
                                            notificationBatteryLevel.toInt(),
                                            msgInCharge,
                                            mediaController.getString(R.string.full_in) + " " + Integer.parseInt(
                                                timeMinutes
                                            ) + " " + mediaController.getString(
                                                R.string.currently_minuts
                                            ) + " (" + sdf.format(time) + ") " + mediaController.getString(
                                                R.string.notification_target
                                            ) + " " + targetAsFloat.toInt() + "% "
                                        )
                                    } else {
                                        val msgInCharge2 = mediaController.getString(
                                            R.string.notification_title
                                        ) + " " + targetAsFloat.toInt() + "%"
                                        @SuppressLint("SimpleDateFormat") val sdfTime =
                                            SimpleDateFormat("h:mm a", Locale.US)
                                        // From one hour up, both parts are added to the current
                                        // time: 1 hour and 30 minutes at 3:10 PM gives 4:40 PM.
                                        val deltaHours = Integer.parseInt(timeHours)
                                        val deltaMinutes = Integer.parseInt(timeMinutes)
                                        val calendar2 = Calendar.getInstance()
                                        calendar2.time = Date()
                                        calendar2.add(Calendar.HOUR, deltaHours)
                                        calendar2.add(Calendar.MINUTE, deltaMinutes)
                                        val time2 = calendar2.time
                                        mediaController.showNotification(
                                            notificationBatteryLevel.toInt(),
                                            msgInCharge2,
                                            mediaController.getString(R.string.full_in) + " " + Integer.parseInt(
                                                timeHours
                                            ) + " " + mediaController.getString(
                                                R.string.currently_hour
                                            ) + " " + Integer.parseInt(timeMinutes) + " " + mediaController.getString(
                                                R.string.currently_minuts
                                            ) + " (" + sdfTime.format(time2) + ") " + mediaController.getString(
                                                R.string.notification_target
                                            ) + " " + targetAsFloat.toInt() + "% "
                                        )
                                    }
                                } else if (isAc) {
                                    // The AC estimate passes 30 as the third argument.
                                    mediaController.notifyEstimatedTime(
                                        savedBatteryLevel,
                                        notificationBatteryLevel,
                                        30
                                    )
                                } else if (isUsb) {

                                    // The USB estimate passes 16 as the third argument.
                                    mediaController.notifyEstimatedTime(
                                        savedBatteryLevel,
                                        notificationBatteryLevel,
                                        16
                                    )
                                }
                            } else if (isAc) {
                                // Before API 28 a 100% target uses the same AC and USB fallback.
                                mediaController.notifyEstimatedTime(
                                    savedBatteryLevel,
                                    notificationBatteryLevel,
                                    30
                                )
                            } else if (isUsb) {
                                mediaController.notifyEstimatedTime(
                                    savedBatteryLevel,
                                    notificationBatteryLevel,
                                    16
                                )
                            }
                        } else { // the user has marked something other than 100%

                            val targetAsFloat = savedBatteryLevel.toFloat()
                            // For a target below 100%, only AC and USB charging get an estimate.
                            if (isAc) {
                                mediaController.notifyEstimatedTime(
                                    targetAsFloat.toInt(),
                                    notificationBatteryLevel,
                                    30
                                )
                            } else if (isUsb) {
                                mediaController.notifyEstimatedTime(
                                    targetAsFloat.toInt(),
                                    notificationBatteryLevel,
                                    16
                                )
                            }

                        }
                        // The rounded level is compared with the target, so a reading of 79.6%
                        // with a target of 80 already counts as reached. Every branch below calls
                        // handleBatteryUpdate with the same two values.
                        if (batteryPct >= savedBatteryLevel) {
                            if (batteryPct == 100) {
                                // At exactly 100%, expandedNotification must be non-null, or !!
                                // throws.
                                val b2: Boolean = mediaController.expandedNotification!!
                                if (b2 && status == BatteryManager.BATTERY_STATUS_FULL) {
                                    mediaController.handleBatteryUpdate(savedBatteryLevel, notificationBatteryLevel)
                                } else {
                                    mediaController.handleBatteryUpdate(savedBatteryLevel, notificationBatteryLevel)
                                }
                            } else {
                                mediaController.handleBatteryUpdate(savedBatteryLevel, notificationBatteryLevel)
                            }
                        }
                    } else {
                        // Unplugging cancels the charging notification. Any exception from this
                        // cancel is ignored so the alarm can still be stopped below.
                        try {
                            val notifier = mediaController.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                            if (notifier != null) {
                                // This must match the ID under which the charging notification was
                                // posted.
                                val NOTIFICATION_ID = 1996
                                notifier.cancel(NOTIFICATION_ID)
                            }
                        } catch (ignored: Exception) {
                        }
                        // The alarm sound is stopped on every not-charging broadcast, whether or
                        // not it was playing.
                        mediaController.stopAlarmSound()
                        Log.i("TEST_MYINTENT", "581 in myIntent service")
                        try {
                            // A missing preference reads as "FALSE".
                            val mPreferenceChargingFullDone = AppHelper.getPrefs(
                                mediaController
                            ).getString(
                                "charging_fba_done_key",
                                "FALSE"
                            )
                            // valueOf throws for a stored string that is not a ToggleState name.
                            // The surrounding catch swallows that, and the app is not opened.
                            if (
                                ToggleState.valueOf(mPreferenceChargingFullDone!!) ===
                                ToggleState.TRUE
                            ) {
                                Log.i("TEST_MYINTENT", "219 calling openMainActivityFinally() in myIntent service")
                                // This runs when the full-charge-done preference is TRUE, whatever
                                // the broadcast's action.
                                mediaController.openAppIfConnected()

                            } else if (
                                isIntentServiceDoze &&
                                AppHelper.getPrefs(
                                    mediaController
                                )
                                    .getBoolean("key_Every30Mins", false)
                            ) {
                                // Otherwise the app is opened only for a screen-off broadcast
                                // while key_Every30Mins is enabled.
                                mediaController.openAppIfConnected()

                            }
                        } catch (ignored: Exception) {
                        }
                    }
                }
            }

            //  MainActivity
            else -> if (intent.action == "android.intent.action.USER_PRESENT") {
                // Any kind without its own branch lands here. On USER_PRESENT it only reads
                // MainActivity.wasStarted and casts target, and that cast throws if target is not
                // a MainActivity.
                MainActivity.wasStarted
                target as MainActivity
            }
        }
    }
}
