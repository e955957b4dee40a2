/*
 * Runs the settings observer each time the activity reaches CREATED and cancels it below that;
 * run() suspends until the activity is destroyed.
 */
package app.batteryalarm.coroutines

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.fensanix.myfullbatteryalarm.MainActivity

class LifecycleStarter(private val activity: MainActivity) {
    suspend fun run() {
        activity.repeatOnLifecycle(
            Lifecycle.State.CREATED,
            { ActivityRepoObserver(activity).run() }
        )
    }
}
