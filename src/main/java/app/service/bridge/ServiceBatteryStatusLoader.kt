/*
 * Feeds every emission of the service's data store to MyIntentServicePrefs with code 2.
 */
package app.service.bridge

import app.sessions.dataStore
import com.fensanix.myfullbatteryalarm.service.MyIntentService

object ServiceBatteryStatusLoader {
suspend fun loadBatteryStatus(impl: MyIntentService) {
    impl.dataStore.data
        .collect(MyIntentServicePrefs(impl, 2))
}
}
