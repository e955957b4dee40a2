/*
 * Suspends while collecting the activity repo's settings flow, passing each value to an
 * ActivityCollector built with 0 and the activity.
 */
package app.batteryalarm.coroutines

import app.batteryalarm.coroutines.ActivityFlowCollector as ActivityCollector
import com.fensanix.myfullbatteryalarm.MainActivity

class ActivityRepoObserver(private val activity: MainActivity) {
    suspend fun run() {
        val settings = activity.repo.settingsFlow()
        settings.collect(ActivityCollector(0, activity))
    }
}
