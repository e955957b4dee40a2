/*
 * Holds one preview's settings and its MediaPlayer; start runs once the data source is set, and
 * stop undoes both.
 */
package app.ringtone.player

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri

/**
 * The media player of [AsyncRingtonePlayer]. Used only on the player's thread.
 */
internal class RingtonePlayback(val asyncPlayer: AsyncRingtonePlayer) {

    /** The sound being played, or null when nothing plays. */
    var ringtoneUri: Uri? = null

    var loop: Boolean = false

    var streamType: Int = AudioManager.STREAM_ALARM

    var audioAttributes: AudioAttributes? = null

    var audioManager: AudioManager? = null

    var mediaPlayer: MediaPlayer? = null

    /**
     * Prepares the player whose data source is set, takes transient audio focus and starts it.
     */
    @Suppress("DEPRECATION")
    fun start() {
        val player = mediaPlayer ?: return
        audioAttributes?.let { player.setAudioAttributes(it) }
        player.isLooping = loop
        // prepare is synchronous and can throw; the play branch of RingtonePlayerHandler catches
        // it, and focus is asked for only after it succeeds.
        player.prepare()
        // With a null listener, a later focus loss neither stops nor pauses the preview.
        audioManager?.requestAudioFocus(null, streamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        player.start()
    }

    /**
     * Stops and releases the player, gives up audio focus and forgets the sound, so that the same
     * sound can be played again.
     */
    @Suppress("DEPRECATION")
    fun stop(context: Context) {
        val player = mediaPlayer
        // The fields are cleared before the stop call, so they are already reset even if stopping
        // or releasing fails.
        mediaPlayer = null
        ringtoneUri = null
        if (player != null) {
            try {
                // stop throws IllegalStateException in states such as never prepared; it is
                // swallowed so that release still runs.
                player.stop()
            } catch (ignored: IllegalStateException) {
            }
            player.release()
            audioManager?.abandonAudioFocus(null)
        }
    }
}
