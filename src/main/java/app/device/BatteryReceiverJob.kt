/*
 * Bridges battery broadcasts into a producer scope: a DispatchReceiver built around the scope is
 * registered for ACTION_BATTERY_CHANGED while the channel stays open.
 */
package app.device

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.battery.BatteryState
import app.receiver.DispatchReceiver
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class BatteryReceiverJob(private val context: Context) {

    suspend operator fun invoke(scope: ProducerScope<BatteryState>) {
        val receiver = DispatchReceiver(scope, 1)
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        context.registerReceiver(receiver, filter)

        // Suspends until the channel closes or the consumer cancels, then unregisters the
        // receiver.
        scope.awaitClose { context.unregisterReceiver(receiver) }
    }
}
