/*
 * After a 1.5 second pause, starts the settings observer in a new coroutine on the activity's
 * lifecycleScope.
 */
package app.batteryalarm.coroutines

import androidx.lifecycle.lifecycleScope
import com.fensanix.myfullbatteryalarm.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** A coroutine block that runs run(); BillingCallbacks launches it from Java. */
class DelayedActivityStarter(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        delay(1500L)
        // run() returns as soon as this launches; the observer then lives as long as the
        // activity's lifecycleScope, not the caller's scope.
        activity.lifecycleScope.launch {
            ActivityRepoObserver(activity).run()
        }
    }
}
