/*
 * Error listener for the preview player that sends any failure to RingtonePlayback.stop.
 */
package app.ringtone.player

import android.content.Context
import android.media.MediaPlayer

/**
 * A preview that fails while playing is stopped and released.
 */
internal class PlaybackErrorListener(
    private val playback: RingtonePlayback,
    private val context: Context
) : MediaPlayer.OnErrorListener {

    override fun onError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
        playback.stop(context)
        // Returning true marks the error handled, so MediaPlayer does not also call its completion
        // listener.
        return true
    }
}
