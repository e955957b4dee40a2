/*
 * Plays an alarm sound through MediaPlayer, optionally with vibration, and pauses, ducks or
 * resumes it as audio focus changes. A player comes from setupPlayer, which prepares it
 * synchronously with media attributes, or from playWithRetry; playWithMode then starts it a set
 * number of times or in a loop. onAudioFocusChange keeps pausedByFocus, resumeOnFocus,
 * resumePosition and lastFocusChange in step, so a later focus gain can either restore volume or
 * seek back and restart. release frees the player, stops vibration and gives up focus, so
 * focusState and audioManager must be assigned before it runs.
 */
package app.alarm.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.PowerManager
import android.os.Vibrator
import android.os.VibratorManager
import helper.AppHelper
import app.util.VibrationUtils

class AlarmPlayer : MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * True only while a focus loss or duck hit sound that was playing; a focus gain restores
     * volume or resumes only in that case.
     */
    var pausedByFocus: Boolean = false
    /**
     * The last focus code handled, which a gain uses to tell the end of a duck from the end of a
     * pause.
     */
    var lastFocusChange: Int = 0
    lateinit var focusState: FocusState
    lateinit var audioManager: AudioManager
    var player: MediaPlayer? = null
    var vibrator: Vibrator? = null
    lateinit var context: Context
    @JvmField
    var playMode = 0
    @JvmField
    var loopVibration = false
    @JvmField
    var flag = false
    var sourceUri: Uri? = null
    /**
     * Playback position in milliseconds, saved on a focus loss; the gain branch seeks here before
     * restarting.
     */
    var resumePosition = 0
    var resumeOnFocus = false

    companion object {
        /**
         * Shared by every instance: onPrepared sets it, and onError and release clear it.
         */
        var prepared = false

        /**
         * On the pre-O path, repeat index 0 runs this as off 0 ms, on 1000 ms, off 1000 ms, over
         * and over until cancel.
         */
        val VIBRATION_PATTERN = longArrayOf(0, 1_000, 1_000)

        /**
         * Acts only when flag is true. It stores the current music volume in the app preferences
         * under the key, then sets the stream to its maximum with flags 0, so no volume UI is
         * shown.
         */
        fun saveAndMaxVolume(context: Context, flag: Boolean) {
            if (flag) {
                val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                val actual = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                val prefs = AppHelper.getPreferences(context).edit()
                prefs.putInt("FBA_DEVICE_ORG_LEVEL_KEY", actual)
                prefs.apply()
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).also {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, it, 0)
                }
            }
        }

    }

    /**
     * MediaPlayer.create sets the source and prepares the player, or returns null when that fails;
     * the wake lock is set only when a player came back.
     */
    private fun createPlayer(context: Context, uri: Uri?) {
        player = MediaPlayer()
        player = MediaPlayer.create(context, uri)
        if (player != null) {
            player?.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK)
        }
    }

    /**
     * Looks up the vibrator once, and later calls return early. Any exception leaves vibrator
     * null.
     */
    fun initVibrator(context: Context) {
        if (vibrator != null) return
        try {
            // When this holds, the default vibrator comes from VibratorManager; otherwise the
            // VIBRATOR_SERVICE object is cast to Vibrator.
            if (AppHelper.isAtLeastS()) {
                vibrator = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE).let {
                    (it as VibratorManager).defaultVibrator
                }
            } else {
                vibrator = context.getSystemService(Context.VIBRATOR_SERVICE).let {
                    it as Vibrator
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Gives false when there is no player.
     */
    fun isPlaying(): Boolean {
        if (player?.isPlaying == true)
            return true
        else return false
    }

    /**
     * Makes up to three createPlayer attempts, calling release before each retry; an exception on
     * the third attempt reaches the caller.
     */
    fun playWithRetry(context: Context, uri: Uri?) {
        player = null
        try {
            createPlayer(context, uri)
        } catch (e: Exception) {
            try {
                release()
                player = null
                createPlayer(context, uri)
            } catch (e: Exception) {
                release()
                player = null
                createPlayer(context, uri)
            }
        }
    }

    /**
     * Builds a player with media usage and music content and prepares it synchronously. Any
     * exception is swallowed, so player may be left set but not prepared.
     */
    fun setupPlayer(context: Context, uri: Uri?) {
        initVibrator(context)
        try {
            player = MediaPlayer()
            player?.setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build()
            )
            // Setup file
            player?.run {
                setDataSource(context, uri)
                setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK)
                prepare()
                setOnPreparedListener(this@AlarmPlayer)
                setOnErrorListener(this@AlarmPlayer)

            }
        } catch (ignored: Exception) {
        }
        // Focus bookkeeping is reset even if setup failed, so the next gain is not read as the end
        // of a duck or pause.
        pausedByFocus = false
        lastFocusChange = AudioManager.AUDIOFOCUS_GAIN
    }

    /**
     * Does nothing when player is null. A focus resume replays with the playMode and loopVibration
     * fields, not with these arguments.
     */
    fun playWithMode(mode: Int, loopVibration: Boolean) {
        initVibrator(context)
        // Map the play mode to a repeat count; 6 means looping
        val repeatCount = when (mode) {
            // Modes 0 to 4 give 1 to 5 plays and mode 5 loops. Any other value gives 0, which
            // plays once because the first completion check fails.
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            5 -> 6
            else -> 0
        }
        if (repeatCount != 6) {
            player?.run {
                isLooping = false
                // The counter is kept in an array so the lambda can change it. For example, with
                // repeatCount 3 the completions see 1 and 2 and restart each time, then 3 < 3
                // fails, giving three plays.
                val tempRepeat = intArrayOf(1)
                setOnCompletionListener { if (tempRepeat[0]++ < repeatCount) start() }
                if (loopVibration) {
                    vibrate()
                }
                start()
            }

        }
        if (repeatCount == 6) {
            player?.run {
                // Looping playback never completes, so no completion listener is needed.
                isLooping = true
                start()
                if (loopVibration) {
                    vibrate()
                }
            }
        }
    }

    /**
     * resumeOnFocus is cleared first, so a later focus gain does not restart sound. The player is
     * stopped if it is playing, then freed.
     */
    fun release() {
        resumeOnFocus = false

        player?.run {
            // stop is called only while playing; reset and release then free the player.
            if (isPlaying) {
                stop()
            }
            reset()
            release()
        }
        player = null

        // Only cancels vibration; the vibrator reference is kept, so initVibrator skips the lookup
        // next time.
        vibrator?.run {
            cancel()
        } ?: run {
            vibrator = null
        }
        prepared = false
        // Here focus is abandoned only if focusState holds a request; in the else path the
        // listener form goes through audioManager.
        if (AppHelper.isAtLeastO()) focusState.request?.run {
            VibrationUtils.abandonFocusRequest(
                focusState.manager,
                this
            )
        }
        else audioManager.abandonAudioFocus(this)
    }

    /**
     * Vibration keeps going until release or a focus loss cancels it.
     */
    fun vibrate() {
        initVibrator(context)
        if (AppHelper.isAtLeastO()) vibrator!!.vibrate(
            VibrationUtils.createWaveformEffect(
                VIBRATION_PATTERN
            )
        )
        else vibrator!!.vibrate(VIBRATION_PATTERN, 0)
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                // After a duck, volume returns to full. After a pause, the player seeks to
                // resumePosition and playWithMode restarts it, which also resets the repeat count.
                if (pausedByFocus) {
                    if (lastFocusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
                        player?.setVolume(1.0f, 1.0f)
                    else if (!isPlaying() && resumeOnFocus) { // Resume if the lost focus is transient
                        player?.run {
                            seekTo(resumePosition)
                            resumeOnFocus = false
                            playWithMode(playMode, loopVibration)

                        }
                    }
                }
                pausedByFocus = false
            }

            // Lose audio focus
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // Pausing rather than stopping keeps the player prepared, so the gain branch can
                // seek and restart it.
                if (isPlaying()) {
                    pausedByFocus = true
                    if (isPlaying()) {
                        resumeOnFocus = true // Set the flag indicate that we need to resume once we regain focus.
                        player?.run {
                            pause()
                            resumePosition = currentPosition //Save playback position for Resume
                            // Vibration stops with the sound; on resume it starts again only if
                            // loopVibration is set.
                            vibrator?.cancel() ?: run { vibrator = null }
                        }
                    }
                } else {
                    pausedByFocus = false
                }
            }

            // Lose audio focus for a short time
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // Sound drops to 30% volume. pausedByFocus records whether it was playing, so a
                // gain restores volume only in that case.
                player?.setVolume(0.3f, 0.3f)
                pausedByFocus = isPlaying()
            }
        }
        // Saved after every code, including ones the when ignores.
        lastFocusChange = focusChange
    }

    /**
     * Returning false tells MediaPlayer the error was not handled, so it goes on to call the
     * completion listener.
     */
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        prepared = false
        resumeOnFocus = false
        return false
    }

    override fun onPrepared(mp: MediaPlayer) {
        resumeOnFocus = false
        prepared = true
    }
}
