/*
 * Owns the preview thread and its handler; the thread starts at construction and ends on release.
 */
package app.ringtone.player

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message

/**
 * Plays the picker's previews on a thread of its own: play and stop requests are messages to
 * [RingtonePlayerHandler], which runs on that thread and drives [playbackDelegate].
 */
internal class AsyncRingtonePlayer(context: Context) {

    /**
     * Keeping the application context means the player holds no activity alive.
     */
    val context: Context = context.applicationContext

    val playbackDelegate = RingtonePlayback(this)

    private val thread = HandlerThread("AsyncRingtonePlayer").apply { start() }

    val handler: Handler = RingtonePlayerHandler(this, thread.looper)

    /**
     * Plays [uri] (the default alarm sound when it is null) with the given loop flag and stream
     * type. A request for the sound that is already playing is ignored.
     */
    fun play(uri: Uri?, loop: Boolean, streamType: Int) {
        val data = Bundle()
        data.putParcelable("RINGTONE_URI_KEY", uri)
        data.putBoolean("LOOP", loop)
        data.putInt("STREAM_TYPE", streamType)
        // Code 1 is the play branch of RingtonePlayerHandler and code 2 below is its stop branch;
        // the bundle keys must match the ones it reads.
        val message = Message.obtain(handler, 1)
        message.data = data
        handler.sendMessage(message)
    }

    fun stop() {
        handler.sendEmptyMessage(2)
    }

    /**
     * Stops the preview and ends the thread once the stop request has run.
     */
    fun release() {
        stop()
        // quitSafely still runs messages already queued, so the stop above runs; requests sent
        // later are dropped.
        thread.quitSafely()
    }
}
