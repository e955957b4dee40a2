/*
 * Plays an alarm sound through MediaPlayer, optionally with vibration, and pauses, ducks or
 * resumes it as audio focus changes. playWithRetry builds a prepared player with
 * MediaPlayer.create, and when create gives null it falls back to startPlayback, which releases
 * and then calls setupPlayer. playWithMode then starts playback a set number of times or in a
 * loop, while onAudioFocusChange uses pausedByFocus, resumeOnFocus, resumePosition and
 * lastFocusChange to restore volume or restart from the saved spot. release needs focusState and
 * audioManager assigned. The alias members at the end forward to these methods and fields.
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

class ServiceAlarmPlayer : MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Set only when a focus loss or duck hit sound that was playing; a gain acts only in that
     * case.
     */
    var pausedByFocus: Boolean = false
    /**
     * The last focus code seen, which lets a gain tell the end of a duck from the end of a pause.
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
     * Position in milliseconds saved on a focus loss, which the gain branch seeks back to.
     */
    var resumePosition = 0
    var resumeOnFocus = false

    companion object {
        /**
         * Shared across instances; onPrepared sets it, and onError and release clear it.
         */
        var prepared = false

        /**
         * With repeat index 0 on the pre-O path this cycles off 0 ms, on 1000 ms, off 1000 ms
         * until cancelled.
         */
        val VIBRATION_PATTERN = longArrayOf(0, 1_000, 1_000)

        /**
         * Does nothing unless flag is true. Otherwise it saves the current music volume in
         * preferences, then sets the stream to its maximum with flags 0, so no volume UI appears.
         */
        fun saveAndMaxVolume(flag: Boolean, context: Context) {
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

        /** saveAndMaxVolume under the name MyIntentService calls it by. */
        fun applyVolume(flag: Boolean, context: Context) = saveAndMaxVolume(flag, context)

    }

    /**
     * MediaPlayer.create returns a prepared player or null. On null, startPlayback takes over; it
     * runs on past its player != null check because player is null at that point.
     */
    private fun createPlayer(context: Context, uri: Uri?) {
        player = MediaPlayer()
        player = MediaPlayer.create(context, uri)
        if (player != null) {
            player?.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK)
        } else startPlayback(context, uri)
    }

    /**
     * Fetches the system vibrator once; an exception leaves it null.
     */
    private fun initVibrator(context: Context) {
        if (vibrator != null) return
        try {
            // When true, the default vibrator comes from VibratorManager; otherwise
            // VIBRATOR_SERVICE is cast to Vibrator.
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
     * Gives false when player is null.
     */
    fun isPlaying(): Boolean {
        if (player?.isPlaying == true)
            return true
        else return false
    }

    /**
     * Up to three createPlayer attempts, with release before each retry; a third failure throws to
     * the caller. Each release needs the focus fields assigned.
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
     * Returns early when a player already exists, so a live player is never replaced.
     * resumeOnFocus is cleared here because release in this class leaves it alone.
     */
    fun startPlayback(context: Context, uri: Uri?) {
        resumeOnFocus = false
        initVibrator(context)
        if (player != null) return
        // release runs with player null, so its effect here is to cancel vibration, clear prepared
        // and abandon focus.
        release()
        try {
            setupPlayer(context, uri)
        } catch (ex: Exception) {
            ex.printStackTrace()
            release()
            try {
                setupPlayer(context, uri)
            } catch (ex2: Exception) {
                ex2.printStackTrace()
            }
        }
    }

    /**
     * Creates a player with media usage and music content and prepares it synchronously.
     * Exceptions are swallowed, so player can end up set but unprepared.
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
                setOnPreparedListener(this@ServiceAlarmPlayer)
                setOnErrorListener(this@ServiceAlarmPlayer)

            }
        } catch (ignored: Exception) {
        }
        // Reset even after a failed setup, so the next gain is not treated as ending a duck or
        // pause.
        pausedByFocus = false
        lastFocusChange = AudioManager.AUDIOFOCUS_GAIN
    }

    /**
     * No effect when player is null. A focus resume calls this with the playMode and loopVibration
     * fields rather than these arguments.
     */
    fun playWithMode(mode: Int, loopVibration: Boolean) {
        initVibrator(context)
        // Map the play mode to a repeat count; 6 means looping
        val repeatCount = when (mode) {
            // Modes 0 to 4 give 1 to 5 plays and mode 5 loops. Any other mode gives 0, which still
            // plays once.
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
                // The array lets the lambda update the count. For example, with repeatCount 2 the
                // first completion sees 1 < 2 and restarts, then the second sees 2 < 2 and stops,
                // giving two plays.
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
                // A looping player never completes, so no completion listener is set here.
                isLooping = true
                start()
                if (loopVibration) {
                    vibrate()
                }
            }
        }
    }

    /**
     * Stops the player if it is playing, then frees it. Also cancels vibration, clears the
     * shared prepared flag and abandons focus. focusState and audioManager must be initialised
     * first.
     */
    fun release() {
        player?.run {
            // stop is called only while playing; reset and release then free the player.
            if (isPlaying) {
                stop()
            }
            reset()
            release()
        }
        player = null

        // Cancels vibration but keeps the reference, so initVibrator does not look it up again.
        vibrator?.run {
            cancel()
        } ?: run {
            vibrator = null
        }
        prepared = false
        // Abandons focus through focusState only when a request is stored; the else path goes
        // through audioManager.
        if (AppHelper.isAtLeastO()) focusState.request?.run {
            VibrationUtils.abandonFocusRequest(
                focusState.manager,
                this
            )
        }
        else audioManager.abandonAudioFocus(this)
    }

    /**
     * Vibration lasts until release or a focus loss cancels it.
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
                // The end of a duck restores full volume. The end of a pause seeks to
                // resumePosition and replays through playWithMode, restarting the repeat count.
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
                // The player is paused rather than stopped, so it stays prepared for the seek and
                // restart on gain.
                if (isPlaying()) {
                    pausedByFocus = true
                    if (isPlaying()) {
                        resumeOnFocus = true // Set the flag indicate that we need to resume once we regain focus.
                        player?.run {
                            pause()
                            resumePosition = currentPosition//Save playback position for Resume
                            // Vibration stops with the sound and comes back on resume only if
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
                // Volume drops to 30%. pausedByFocus records whether sound was playing, so a gain
                // restores volume only then.
                player?.setVolume(0.3f, 0.3f)
                pausedByFocus = isPlaying()
            }
        }
        // Recorded for every code, including ones the when ignores.
        lastFocusChange = focusChange
    }

    /**
     * Returning false marks the error unhandled, so MediaPlayer then calls the completion
     * listener.
     */
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        prepared = false
        resumeOnFocus = false
        return false
    }

    override fun onPrepared(mp: MediaPlayer) {
        prepared = true
        resumeOnFocus = false
    }

    // The names MyIntentService uses for the members above: the sound, the vibrate setting, the
    // repeat mode, and playing, releasing and preparing the player.
    val soundUri: Uri? get() = sourceUri
    val vibrate: Boolean get() = loopVibration
    /**
     * Reports playMode, the repeat mode index that playWithMode takes, not a stream level.
     */
    val volume: Int get() = playMode
    fun play(mode: Int, loopVibration: Boolean) = playWithMode(mode, loopVibration)
    fun releasePlayer() = release()
    /**
     * This goes through playWithRetry, which falls back to startPlayback when create gives null.
     */
    fun preparePlayer(context: Context, uri: Uri?) = playWithRetry(context, uri)
}
