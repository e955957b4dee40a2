/*
 * Streams internet reachability as Boolean values into a producer scope. A NetworkStateCallback
 * wrapping the scope is registered for networks that have the internet capability. The callback
 * stays registered only while the channel is open.
 */
package app.device

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class NetworkCallbackJob(private val context: Context) {

    suspend operator fun invoke(scope: ProducerScope<Boolean>) {
        val callback = NetworkStateCallback(scope, 0)
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        cm.registerNetworkCallback(request, callback)

        // Keeps invoke suspended until the consumer cancels or the channel closes, then
        // unregisters the callback so the system stops calling it.
        scope.awaitClose { cm.unregisterNetworkCallback(callback) }
    }

    /**
     * trySend never suspends, so the callback thread is not blocked; if the value cannot be
     * delivered, it is dropped and send reports true.
     */
    companion object {
        /** NetworkStateCallback's hand-over of the flag: trySend, true when it failed. */
        @JvmStatic
        fun send(scope: ProducerScope<Boolean>, available: Boolean): Boolean =
            scope.trySend(available).isFailure
    }
}
