/*
 * Thin wrappers over Android 8 (API 26) platform calls, kept in one @RequiresApi object so that
 * lint flags any call site not behind an SDK check; each method only builds an object or forwards
 * one call. All the channels use IMPORTANCE_HIGH. Once a channel id exists on the device, creating
 * it again leaves its importance as it is and updates only its name.
 */
package app.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.VibrationEffect
import androidx.annotation.RequiresApi

/**
 * The O-and-later platform calls of the alarm: its notification channels, abandoning a focus
 * request and the looping vibration waveform. Callers check the SDK level first.
 */
@RequiresApi(Build.VERSION_CODES.O)
object VibrationUtils {

    /** The channel of the charge progress and full-alarm notification (id 1996). */
    @JvmStatic
    fun createAlarmChannel() = NotificationChannel(
        "CHANNEL_ID_Full_BATTERY_ALARM", "Battery level", NotificationManager.IMPORTANCE_HIGH
    )

    /** The channel of the ongoing temperature and health notification (id 1931), as the workers make it. */
    @JvmStatic
    fun createChargingChannel() = NotificationChannel(
        "CHECK_CHARGE", "Temperature Health", NotificationManager.IMPORTANCE_HIGH
    )

    /** The channel of the low-battery service's notification. */
    @JvmStatic
    fun createLowAlarmChannel() = NotificationChannel(
        "CHANNEL_ID_LOW_BATTERY_ALARM", "Low battery", NotificationManager.IMPORTANCE_HIGH
    )

    /**
     * The channel of the periodic app-opener worker's notification (id 136), or null when it has
     * not been created yet. The worker calls these two as NotificationChannels.existing/create.
     */
    @JvmStatic
    fun existing(manager: NotificationManager): NotificationChannel? =
        manager.getNotificationChannel("APP_OPEN")

    /**
     * Same APP_OPEN id that existing looks up, so a caller can create the channel only when
     * existing returns null.
     */
    @JvmStatic
    fun create() = NotificationChannel("APP_OPEN", "Open app", NotificationManager.IMPORTANCE_HIGH)

    /**
     * Returns AUDIOFOCUS_REQUEST_GRANTED or AUDIOFOCUS_REQUEST_FAILED. The request must be the
     * same object that was passed to requestAudioFocus, since the platform matches focus by
     * request.
     */
    @JvmStatic
    fun abandonFocusRequest(manager: AudioManager, request: AudioFocusRequest): Int =
        manager.abandonAudioFocusRequest(request)

    /** abandonFocusRequest under the name MyIntentService calls it by. */
    @JvmStatic
    fun abandonFocus(manager: AudioManager, request: AudioFocusRequest): Int =
        abandonFocusRequest(manager, request)

    /** Repeat index 0: the pattern loops until the vibrator is cancelled. */
    @JvmStatic
    fun createWaveformEffect(pattern: LongArray): VibrationEffect =
        VibrationEffect.createWaveform(pattern, 0)
}
