/*
 * Runs play and stop requests on the preview thread against RingtonePlayback. A play replaces the
 * current player: it stops the old one, builds a MediaPlayer, sets its source from the assets or a
 * content URI, then prepares and starts; any failure clears the remembered URI and resets the
 * player.
 */
package app.ringtone.player

import app.ringtone2.ParcelCompat
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message

internal class RingtonePlayerHandler(
    private val player: AsyncRingtonePlayer,
    looper: Looper
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            // Play request
            1 -> {
                val data = msg.data
                // Older versions read the RINGTONE_URI_KEY entry with the deprecated untyped
                // getParcelable.
                val uri: Uri? = if (Build.VERSION.SDK_INT >= 33) {
                    ParcelCompat.getParcelableUri(data)
                } else {
                    @Suppress("DEPRECATION")
                    data.getParcelable<Uri>("RINGTONE_URI_KEY")
                }

                val localRingtone = player.playbackDelegate.ringtoneUri
                // Repeating the current URI does nothing. Two nulls also match, so a null request
                // is ignored while nothing is set.
                if (uri == localRingtone) {
                    return
                }

                val context = player.context
                // The old player stops before a new MediaPlayer replaces it.
                player.playbackDelegate.stop(context)

                val playback = player.playbackDelegate
                val loop = data.getBoolean("LOOP")
                val streamType = data.getInt("STREAM_TYPE")
                // owner is the same AsyncRingtonePlayer as player, reached through the playback
                // object.
                val owner = playback.asyncPlayer
                // Throws IllegalStateException unless this runs on the player's own looper.
                check(Looper.myLooper() == owner.handler.looper) {
                    "Must be on the AsyncRingtonePlayer thread!"
                }
                playback.loop = loop
                playback.streamType = streamType
                // The attributes carry only the legacy stream type, so streamType alone decides
                // how the sound is routed.
                playback.audioAttributes = AudioAttributes.Builder()
                    .setLegacyStreamType(playback.streamType)
                    .build()
                // Looked up once under the AUDIO_SERVICE name "audio" and reused on later plays.
                if (playback.audioManager == null) {
                    playback.audioManager = context.getSystemService("audio") as AudioManager
                }

                // A null request falls back to the default alarm sound, which can itself be null.
                val alarmNoise: Uri? = uri ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)

                // A fresh MediaPlayer for each play; the one stopped above was already released.
                val mediaPlayer = MediaPlayer()
                playback.mediaPlayer = mediaPlayer
                mediaPlayer.setOnErrorListener(PlaybackErrorListener(playback, context))

                try {
                    // Set before the data source, so the catch must clear it on failure.
                    playback.ringtoneUri = alarmNoise
                    if (alarmNoise != null && alarmNoise.toString().startsWith(ASSET_PREFIX)) {
                        // Bundled sounds are read from the app's assets.
                        val assetPath = alarmNoise.toString().removePrefix(ASSET_PREFIX)
                        // The descriptor is closed once setDataSource returns.
                        owner.context.assets.openFd(assetPath).use { descriptor ->
                            playback.mediaPlayer?.setDataSource(
                                descriptor.fileDescriptor,
                                descriptor.startOffset,
                                descriptor.length
                            )
                        }
                    } else {
                        // Throws when no sound was found; the catch below handles it.
                        playback.mediaPlayer?.setDataSource(context, alarmNoise!!)
                    }
                    // Prepares and starts; audio focus is requested only after prepare succeeds,
                    // so a failed prepare holds no focus.
                    playback.start()
                } catch (t: Throwable) {
                    // Clearing the URI lets the same request be retried instead of matching the
                    // skip check above.
                    playback.ringtoneUri = null
                    try {
                        // The reset player stays in playback.mediaPlayer; the next play or stop
                        // releases it.
                        playback.mediaPlayer?.reset()
                    } catch (ignored: Throwable) {
                    }
                }
            }

            // Stop request
            2 -> {
                // Sent by the stop and release of AsyncRingtonePlayer; with no player, this only
                // clears the URI.
                player.playbackDelegate.stop(player.context)
            }
        }
    }

    companion object {
        /**
         * Asset URIs are matched by this exact, case-sensitive prefix.
         */
        private const val ASSET_PREFIX = "file:///android_asset/"
    }
}
