/*
 * Runnable that registers a service's battery receiver when run, with kind choosing which service
 * and which filter.
 */
package app.receiver

import android.content.Intent
import android.content.IntentFilter
import com.fensanix.myfullbatteryalarm.service.LowBatteryService
import com.fensanix.myfullbatteryalarm.service.MyIntentService

/**
 * The services' delayed start of battery monitoring, posted once by ServiceUriCollector after the
 * alarm sound is set up: kind 5 registers LowBatteryService's receiver (DispatchReceiver kind 2)
 * for battery changes, kind 6 registers MyIntentService's receiver (DispatchReceiver kind 3) for
 * battery changes and screen-off. Any other kind belongs to the measurement library's branch of
 * DispatchReceiver (kind 0), which builds the task with its kind alone and sets owner; the app
 * never reaches it, and it does nothing here.
 */
class Task(private val service: Any?, private val kind: Int) : Runnable {

    /**
     * Leaves service null, so such a task must carry a kind other than 5 or 6, or the cast in run
     * throws.
     */
    constructor(kind: Int) : this(null, kind)

    var owner: Any? = null

    override fun run() {
        when (kind) {
            5 -> {
                // Throws ClassCastException if service is not a LowBatteryService; the same holds
                // for MyIntentService in kind 6.
                val svc = service as LowBatteryService
                svc.registerReceiver(svc.batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            }
            6 -> {
                val svc = service as MyIntentService
                val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                // Both actions go to the one receiver under a single registration.
                filter.addAction(Intent.ACTION_SCREEN_OFF)
                svc.registerReceiver(svc.batteryReceiver, filter)
            }
            else -> {}
        }
    }
}
