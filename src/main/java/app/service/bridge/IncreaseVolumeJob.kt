/*
 * Feeds every preference snapshot of the app's DataStore to a LowBatteryPrefsHandler built for the
 * service.
 */
package app.service.bridge

import app.sessions.DataStoreProvider
import com.fensanix.myfullbatteryalarm.service.LowBatteryService

class IncreaseVolumeJob(private val service: LowBatteryService) {

    /**
     * A DataStore data flow does not complete on its own, so this call suspends until its
     * coroutine is canceled.
     */
    suspend operator fun invoke() {
        val dataStore = DataStoreProvider.get(service)
        // Each preference snapshot goes to collector mode 1 while the flow stays active.
        dataStore.data.collect(LowBatteryPrefsCollector(service, 1))
    }
}
