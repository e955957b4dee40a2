package app.service.bridge

import app.sessions.DataStoreProvider
import com.fensanix.myfullbatteryalarm.service.MyIntentService

class MyIntentServiceJob(private val service: MyIntentService) {

    suspend operator fun invoke() {
        val dataStore = DataStoreProvider.get(service)
        // Each preference snapshot goes to collector mode 0 while the flow stays active.
        dataStore.data.collect(IntentServicePrefsCollector(service, 0))
    }
}
