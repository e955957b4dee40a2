package app.service.bridge

import app.sessions.DataStoreProvider
import com.fensanix.myfullbatteryalarm.service.MyIntentService
import kotlinx.coroutines.CoroutineScope

class MyIntentServiceDismissJob(private val service: MyIntentService) : suspend (CoroutineScope) -> Unit {

    suspend operator fun invoke() {
        val dataStore = DataStoreProvider.get(service)
        // Each preference snapshot goes to collector mode 1 while the flow stays active.
        dataStore.data.collect(IntentServicePrefsCollector(service, 1))
    }

    /** Lets the job be passed to launch as its block. */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    companion object {
        /** Runs the job for the service; the name MyIntentService calls it by. */
        suspend fun launchInitialJobDismiss(service: MyIntentService) = MyIntentServiceDismissJob(service)()
    }
}
