package app.service.bridge

import app.sessions.dataStoreHolder
import com.fensanix.myfullbatteryalarm.service.MyIntentService

/**
 * Suspends until cancelled, because the data flow emits on every change.
 */
suspend fun ServiceSettingsLoader(impl: MyIntentService) {
    impl.dataStoreHolder().dataStore.data
        .collect(MyIntentServicePrefs(impl, 4))
}
