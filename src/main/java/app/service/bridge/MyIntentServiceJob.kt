package app.service.bridge

import app.sessions.DataStoreProvider
import com.fensanix.myfullbatteryalarm.service.MyIntentService
import kotlinx.coroutines.CoroutineScope

class MyIntentServiceJob(private val service: MyIntentService) : suspend (CoroutineScope) -> Unit {

    suspend operator fun invoke() {
        val dataStore = DataStoreProvider.get(service)
        // Each preference snapshot goes to collector mode 0 while the flow stays active.
        dataStore.data.collect(IntentServicePrefsCollector(service, 0))
    }

    /** Lets the job be passed to launch as its block. */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    companion object {
        /** Runs the job for the service; the name MyIntentService calls it by. */
        suspend fun launchInitialJob(service: MyIntentService) = MyIntentServiceJob(service)()
    }
}
