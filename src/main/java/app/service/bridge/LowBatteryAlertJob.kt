/*
 * Collects the settings DataStore of a LowBatteryService for as long as the calling coroutine
 * runs, passing each emitted snapshot to a kind 0 LowBatteryPrefsCollector.
 */
package app.service.bridge

import app.sessions.DataStoreProvider
import com.fensanix.myfullbatteryalarm.service.LowBatteryService
import kotlinx.coroutines.CoroutineScope

class LowBatteryAlertJob(private val service: LowBatteryService) : suspend (CoroutineScope) -> Unit {

    suspend operator fun invoke() {
        val dataStore = DataStoreProvider.get(service)
        dataStore.data.collect(LowBatteryPrefsCollector(service, 0))
    }

    /** Lets the job be passed to launch as its block. */
    override suspend fun invoke(scope: CoroutineScope) = invoke()
}
