/*
 * Feeds every emission of the service's data store to MyIntentServicePrefs with code 3.
 */
package app.service.bridge

import app.sessions.dataStore
import com.fensanix.myfullbatteryalarm.service.MyIntentService

object ServiceBatteryHistoryLoader {
suspend fun loadHistory(impl: MyIntentService) {
    impl.dataStore.data
        .collect(MyIntentServicePrefs(impl, 3))
}
}
