package app.service.bridge

import app.sessions.dataStore
import com.fensanix.myfullbatteryalarm.service.MyIntentService

/**
 * Suspends until cancelled, because the data flow emits on every change.
 */
suspend fun ServiceBatteryStatusLoader(impl: MyIntentService) {
    impl.dataStore.data
        .collect(MyIntentServicePrefs(impl, 2))
}
