/*
 * Builds a focus request for AUDIOFOCUS_GAIN with media attributes, keeps it in request, and
 * returns the manager's grant or refusal; manager must be assigned before the first call.
 */
package app.alarm.audio

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * The alarm players' audio focus on O and later: the AudioManager, and the AudioFocusRequest kept
 * from the last requestFocus so that release() can abandon the same request. Built once by the
 * dependency provider and shared by both players.
 */
class FocusState {

    /**
     * Must be set before requestFocus runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var manager: AudioManager
    var request: AudioFocusRequest? = null

    /**
     * Asks for AUDIOFOCUS_GAIN for alarm playback, with focus changes going to listener (the
     * player), and returns the AudioManager's answer.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun requestFocus(listener: AudioManager.OnAudioFocusChangeListener): Int {
        val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build()
            )
            .setOnAudioFocusChangeListener(listener)
            .build()
        // Stored before asking, so it is kept even when focus is refused, and each call replaces
        // the request kept from the one before.
        request = focusRequest
        return manager.requestAudioFocus(focusRequest)
    }
}
