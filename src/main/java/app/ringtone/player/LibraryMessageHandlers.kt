/*
 * Three Handler subclasses, each with its own looper: a codec input handler on a given looper, a
 * dialog button handler on the creating thread's looper, and a session client on the main looper.
 * Each dispatches on msg.what and keeps no state besides its constructor argument.
 */
package app.ringtone.player

// Handlers of libraries (the ads SDK's media codec, AppCompat's alert dialog, Firebase sessions).
// No job of the app reaches them; this file stays out of the build.

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.google.android.gms.internal.ads.Ft
import com.google.android.gms.internal.ads.HF
import com.google.android.gms.internal.ads.IF
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Feeds queued input buffers and parameters to the codec on the handler's thread.
internal class PlayerMessageHandler(
    private val enqueuer: IF,
    looper: Looper
) : Handler(looper) {

    /**
     * Codes 0 and 1 carry a parameter object in msg.obj, 2 carries none, and 3 carries a Bundle;
     * any other code goes to Ft.r with an IllegalStateException naming it.
     */
    override fun handleMessage(msg: Message) {
        // Stays null for codes 2 and 3, so only the two buffer messages return an object to the
        // pool.
        var params: HF? = null
        when (msg.what) {
            0 -> {
                val input = msg.obj as HF
                params = input
                val index = input.a
                val size = input.b
                val presentationTimeUs = input.d
                val flags = input.e
                try {
                    // The buffer is always queued from offset 0, with the size, time and flags
                    // taken from the message's object.
                    enqueuer.v.queueInputBuffer(index, 0, size, presentationTimeUs, flags)
                } catch (e: RuntimeException) {
                    // A RuntimeException is caught here and passed to Ft.r with enqueuer.y rather
                    // than escaping handleMessage.
                    Ft.r(enqueuer.y, e)
                }
            }

            1 -> {
                val input = msg.obj as HF
                params = input
                val index = input.a
                val cryptoInfo = input.c
                val presentationTimeUs = input.d
                val flags = input.e
                try {
                    // IF.C is reached through the type, so every handler instance shares this lock
                    // and secure queueing runs one call at a time.
                    synchronized(IF.C) {
                        // Also from offset 0; cryptoInfo comes from the same object in place of a
                        // size.
                        enqueuer.v.queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags)
                    }
                } catch (e: RuntimeException) {
                    Ft.r(enqueuer.y, e)
                }
            }

            2 -> enqueuer.z.c()

            3 -> {
                val parameters = msg.obj as Bundle
                try {
                    // The parameters are applied in one call; a failure takes the same Ft.r path
                    // as the buffer codes.
                    enqueuer.v.setParameters(parameters)
                } catch (e: RuntimeException) {
                    Ft.r(enqueuer.y, e)
                }
            }

            else -> Ft.r(enqueuer.y, IllegalStateException(msg.what.toString()))
        }

        // Hand the used params object back to the shared pool.
        if (params != null) {
            // IF.B is shared by all instances, so additions lock on it. The object is returned
            // even when the queue call failed.
            val deque = IF.B
            synchronized(deque) {
                deque.add(params)
            }
        }
    }
}

/**
 * The deprecated no-argument Handler binds to the looper of the thread that builds it, and the
 * constructor throws on a thread without one.
 */
@Suppress("DEPRECATION")
internal class DismissDialogMessageHandler(
    private val weakActivity: WeakReference<*>
) : Handler() {
    override fun handleMessage(msg: Message) {
        val onClickListener: DialogInterface.OnClickListener
        // Codes other than the three buttons and 1 are ignored without a log.
        when (msg.what) {
            // These button constants are negative, so they never clash with code 1 below.
            DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL -> {
                onClickListener = msg.obj as DialogInterface.OnClickListener
                // The weak referent may already be cleared, in which case null is passed to
                // onClick.
                onClickListener.onClick(weakActivity.get() as DialogInterface?, msg.what)
            }

            1 -> {
                val dialog = msg.obj as DialogInterface
                // msg.obj must be a DialogInterface here; any other object makes the cast throw.
                dialog.dismiss()
            }
        }
    }
}

/**
 * Bound to the main looper, so handleMessage always runs on the main thread, whatever thread sent
 * the message.
 */
internal class SessionLifecycleClient(
    private val sessionLifecycleVM: CoroutineContext
) : Handler(Looper.getMainLooper()) {

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            3 -> {
                val data = msg.data
                // A missing bundle or key yields an empty tag; the action still launches.
                val tag = data?.getString("SessionUpdateExtra") ?: ""
                Log.d(TAG, "Session update received: $tag")

                // A new scope on sessionLifecycleVM is built for each message, and the handler
                // returns without waiting for the launched action.
                CoroutineScope(sessionLifecycleVM).launch {
                    SessionLifecycleAction(tag).run()
                }
            }

            else -> {
                Log.w(
                    TAG,
                    "Received unexpected event from the SessionLifecycleService: $msg"
                )
                // Unknown codes are logged, then passed to the default Handler handling.
                super.handleMessage(msg)
            }
        }
    }

    companion object {
        private const val TAG = "SessionLifecycleClient"
    }
}
